/*
 * Handles the done button in the folder screen. It disables the button, then either opens
 * UploadPhotosActivity for an album or opens PublishShuoShuoActivity and finishes this screen.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.Intent;
import android.view.View;

import com.cz2030.coolchat.home.personalhomepage.activity.UploadPhotosActivity;
import com.cz2030.coolchat.util.ActivityNavigator;

class PublishClickListener implements View.OnClickListener {

    final ShowPhotoInFolderActivity activity;

    PublishClickListener(ShowPhotoInFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button is made unclickable at once, so further taps do nothing. Nothing here
        // re-enables it.
        activity.okButton.setClickable(false);
        // whichActivity must be non-null because equals is called on it. Album opens the upload
        // screen with albumId; any other value opens the publish screen.
        if (activity.whichActivity.equals("Album")) {
            Intent intent = new Intent(activity.context,
                    UploadPhotosActivity.class);
            intent.putExtra("albumId", activity.albumId);
            activity.startActivity(intent);
        } else {
            ActivityNavigator.startActivityAndFinish(activity.context,
                    PublishShuoShuoActivity.class);
        }
    }
}
