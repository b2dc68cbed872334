/*
 * Starts deleting the selected photos when the delete button is tapped. If nothing is selected it
 * shows a toast and stops. Otherwise it joins the photo ids, shows a loading dialog that an
 * outside touch cannot close, and posts the ids with the saved token as a query parameter. A
 * DeletePhotosHandler built with the same bottom bar, button and grid handles the reply and
 * dismisses that dialog.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;

@SuppressLint("HandlerLeak")
class DeletePhotosListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	private final LinearLayout layout;
	private final TextView deleteButton;
	private final GridView gridView;
	
	DeletePhotosListener(PhotoGridAdapter adapter, final LinearLayout layout, final TextView deleteButton,
			final GridView gridView) {
		super();
		this.adapter = adapter;
		this.layout = layout;
		this.deleteButton = deleteButton;
		this.gridView = gridView;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectedPhotos.size() == 0) {
			ToastUtil.showToast(adapter.context.getApplicationContext(), adapter.context.getString(R.string.at_least_select_one));
			return;
		} else {
			String photoIds = "";
			// A single id is sent bare, while several ids each get a trailing semicolon, so ids
			// "7" and "9" become "7;9;".
			if (adapter.selectedPhotos.size() == 1) {
				photoIds = adapter.selectedPhotos.get(0).getId();
			} else {
				for (int i = 0; i < adapter.selectedPhotos.size(); i++) {
					photoIds += adapter.selectedPhotos.get(i).getId() + ";";
				}
			}

			String url = "https://api-v2.service.example/Photo/deletePhoto?token=" + PreferenceUtil.getString(adapter.context, PreferenceModel.TOKEN, "");
			// The dialog is kept on the adapter so the handler can dismiss it once the request
			// answers.
			adapter.progressDialog = new LoadingDialog(adapter.context, adapter.context.getString(R.string.loading));
			adapter.progressDialog.setCanceledOnTouchOutside(false);
			adapter.progressDialog.show();
			
			RequestParams params = new RequestParams();
			params.put("ids", photoIds);
			
			new PostRequest(url, params, new DeletePhotosHandler(this, layout, deleteButton, gridView));
		}
	}
}
