/*
 * Finishes ShowAllPhotoFolderActivity when the view it is attached to is clicked.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

    final ShowAllPhotoFolderActivity activity;

    FinishOnClickListener(ShowAllPhotoFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
