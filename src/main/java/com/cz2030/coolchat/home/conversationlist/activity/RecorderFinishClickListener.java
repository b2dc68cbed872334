/*
 * Closes the video recorder screen when this dialog button is clicked.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.DialogInterface;

class RecorderFinishClickListener implements DialogInterface.OnClickListener {
	final RecorderVideoActivity activity;

	RecorderFinishClickListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
