/*
 * Finishes ShowMoreCommentsActivity when the view it is attached to is clicked.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.view.View;

class CommentsBackClickListener implements View.OnClickListener {

    final ShowMoreCommentsActivity activity;

    CommentsBackClickListener(ShowMoreCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
