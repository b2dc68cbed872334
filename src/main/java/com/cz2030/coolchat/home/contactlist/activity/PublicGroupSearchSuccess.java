/*
 * Shows the found group on the UI thread. It reads the static
 * PublicGroupsSeachActivity.currentGroup, which PublicGroupSearchTask sets just before posting
 * this runnable.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;

class PublicGroupSearchSuccess implements Runnable {
    final PublicGroupSearchTask searchTask;

    PublicGroupSearchSuccess(PublicGroupSearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        this.searchTask.searchActivity.progressBar.setVisibility(View.INVISIBLE);
        this.searchTask.searchActivity.searchResultLayout.setVisibility(View.VISIBLE);
        this.searchTask.searchActivity.nameText.setText(PublicGroupsSeachActivity.currentGroup.getGroupName());
    }
}
