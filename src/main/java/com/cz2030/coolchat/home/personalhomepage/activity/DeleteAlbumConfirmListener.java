/*
 * Runs when the delete confirmation is accepted: it shows a progress dialog, then sends a GET with
 * the album id in the path and the stored token, and deleteHandler gets the reply.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.content.DialogInterface;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.LoadingDialog;

class DeleteAlbumConfirmListener implements DialogInterface.OnClickListener {

	final EditAlbumActivity activity;

	DeleteAlbumConfirmListener(EditAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = new LoadingDialog(activity, activity.getString(R.string.sending_request));
		// Touching outside cannot close the dialog, so it stays until code dismisses it.
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.show();
		String url = "https://api-v2.chatapp.example/Photo/deletePhotoAlbum/" + activity.albumId + "?token="
				+ PreferenceUtil.getString(activity.getApplicationContext(), PreferenceModel.TOKEN, "");
		new GetRequest(url, activity.deleteHandler);
	}
}
