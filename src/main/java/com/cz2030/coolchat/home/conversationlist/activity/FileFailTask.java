/*
 * Handles a failed file download on the UI thread: it deletes any partial file, shows a toast and
 * closes the screen.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.widget.Toast;

import com.cz2030.coolchat.R;

class FileFailTask implements Runnable {
    final FileDownloadCallback parent;
    private final String message;

    FileFailTask(FileDownloadCallback fileDownloadCallback, String message) {
	this.parent = fileDownloadCallback;
	this.message = message;
    }

    @Override
    public void run() {
	// The activity's file may be null, so it is checked first, and only an existing regular file
	// is deleted.
	if (this.parent.activity.file != null && this.parent.activity.file.exists()
		&& this.parent.activity.file.isFile()) {
	    this.parent.activity.file.delete();
	}
	String failedText = this.parent.activity.getResources().getString(R.string.Failed_to_download_file);
	// The SDK's error message is appended straight after the localized failure text.
	Toast.makeText(this.parent.activity, String.valueOf(failedText) + this.message, Toast.LENGTH_SHORT).show();
	// The activity closes even when nothing was deleted.
	this.parent.activity.finish();
    }
}
