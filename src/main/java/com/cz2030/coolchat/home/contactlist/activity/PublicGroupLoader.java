/*
 * Fetches the next page of up to 20 public groups from the Hyphenate server, starting at the
 * activity's cursor. It posts PublicGroupLoadSuccess or PublicGroupLoadFailure to the UI thread.
 * isLoading is set true before the request, and each of those runnables sets it back to false.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroupInfo;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

class PublicGroupLoader implements Runnable {
    final PublicGroupActivity publicGroupActivity;

    PublicGroupLoader(PublicGroupActivity groupActivity) {
        this.publicGroupActivity = groupActivity;
    }

    @Override
    public void run() {
        try {
            this.publicGroupActivity.isLoading = true;
            EMCursorResult result = EMClient.getInstance().groupManager().getPublicGroupsFromServer(20, this.publicGroupActivity.cursor);
            List<EMGroupInfo> groups = (List) result.getData();
            this.publicGroupActivity.runOnUiThread(new PublicGroupLoadSuccess(this, groups, result));
        } catch (HyphenateException e) {
            e.printStackTrace();
            this.publicGroupActivity.runOnUiThread(new PublicGroupLoadFailure(this));
        }
    }
}
