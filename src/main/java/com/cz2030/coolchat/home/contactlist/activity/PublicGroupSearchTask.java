/*
 * Looks up one group by the trimmed id typed into searchInput and stores it in the static
 * currentGroup. It then posts PublicGroupSearchSuccess, or PublicGroupSearchFailure with the
 * exception when a HyphenateException is thrown.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

class PublicGroupSearchTask implements Runnable {
    final PublicGroupsSeachActivity searchActivity;

    PublicGroupSearchTask(PublicGroupsSeachActivity publicGroupsSeachActivity) {
        this.searchActivity = publicGroupsSeachActivity;
    }

    @Override
    public void run() {
        try {
            // currentGroup is assigned only when the call returns. On failure it keeps its old
            // value until PublicGroupSearchFailure clears it.
            PublicGroupsSeachActivity.currentGroup = EMClient.getInstance().groupManager().getGroupFromServer(this.searchActivity.searchInput.getText().toString().trim());
            this.searchActivity.runOnUiThread(new PublicGroupSearchSuccess(this));
        } catch (HyphenateException e) {
            e.printStackTrace();
            this.searchActivity.runOnUiThread(new PublicGroupSearchFailure(this, e));
        }
    }
}
