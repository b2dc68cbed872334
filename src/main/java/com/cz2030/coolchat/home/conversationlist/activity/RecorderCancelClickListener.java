/*
 * Closes the video recorder screen when the cancel button of a dialog is clicked.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.DialogInterface;

class RecorderCancelClickListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    RecorderCancelClickListener(RecorderVideoActivity recorderVideoActivity) {
	this.activity = recorderVideoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	activity.finish();
    }
}
