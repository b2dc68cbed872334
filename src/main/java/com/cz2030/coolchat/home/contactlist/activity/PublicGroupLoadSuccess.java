/*
 * Applies one loaded page of public groups on the UI thread. It appends the page to grouplist,
 * advances cursor, and either builds the adapter on the first page or refreshes it on later ones.
 * isLoading is cleared at the end, undoing what PublicGroupLoader set.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;
import com.hyphenate.chat.EMCursorResult;

import java.util.List;

class PublicGroupLoadSuccess implements Runnable {
    private final EMCursorResult cursorResult;
    private final List groups;
    final PublicGroupLoader loader;

    PublicGroupLoadSuccess(PublicGroupLoader loader, List list, EMCursorResult eMCursorResult) {
        this.loader = loader;
        groups = list;
        cursorResult = eMCursorResult;
    }

    @Override
    public void run() {
        this.loader.publicGroupActivity.button.setVisibility(View.VISIBLE);
        this.loader.publicGroupActivity.grouplist.addAll(this.groups);
        // An empty page leaves the cursor unchanged, so the next request starts from the same
        // position.
        if (this.groups.size() != 0) {
            this.loader.publicGroupActivity.cursor = cursorResult.getCursor();
            // A full page of 20, the size PublicGroupLoader requests, means more may follow, so
            // the footer is shown.
            if (this.groups.size() == 20) {
                this.loader.publicGroupActivity.footerLoadingLayout.setVisibility(View.VISIBLE);
            }
        }
        if (this.loader.publicGroupActivity.isFirstLoadedData) {
            this.loader.publicGroupActivity.progressBar.setVisibility(View.INVISIBLE);
            this.loader.publicGroupActivity.isFirstLoadedData = false;
            this.loader.publicGroupActivity.adapter = new PublicGroupAdapter(this.loader.publicGroupActivity, this.loader.publicGroupActivity, 1, this.loader.publicGroupActivity.grouplist);
            this.loader.publicGroupActivity.listView.setAdapter(this.loader.publicGroupActivity.adapter);
        } else {
            // Only later pages reach this check. Example: a second page of 7 sets hasMore to false
            // and shows "No more data" in the footer. A short first page only hides progressBar
            // and sets no flag.
            if (this.groups.size() < 20) {
                this.loader.publicGroupActivity.hasMore = false;
                this.loader.publicGroupActivity.footerLoadingLayout.setVisibility(View.VISIBLE);
                this.loader.publicGroupActivity.footerLoadingBar.setVisibility(View.GONE);
                this.loader.publicGroupActivity.footerLoadingText.setText("No more data");
            }
            this.loader.publicGroupActivity.adapter.notifyDataSetChanged();
        }
        this.loader.publicGroupActivity.isLoading = false;
    }
}
