/*
 * Receives the outcome of the photo-delete request started by DeletePhotosListener and updates the
 * UI through that listener's PhotoGridAdapter. Every handled case first dismisses the adapter's
 * progressDialog. On success it leaves edit mode and drops the deleted photos from the shared
 * photos list. It then hides the bottom bar, resets the delete label and installs a new
 * PhotoGridAdapter on the grid.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class DeletePhotosHandler extends Handler {
	final DeletePhotosListener outer;
	private final LinearLayout layout;
	private final TextView deleteButton;
	private final GridView gridView;
	
	DeletePhotosHandler(DeletePhotosListener adapter, final LinearLayout layout, final TextView deleteButton,
			final GridView gridView) {
		super();
		this.outer = adapter;
		this.layout = layout;
		this.deleteButton = deleteButton;
		this.gridView = gridView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A what value of -1 marks a failed request and shows a fixed failure toast.
		case -1:
			outer.adapter.progressDialog.dismiss();
			ToastUtil.showToastById(outer.adapter.context.getApplicationContext(), R.string.delete_failed);
			break;
		case 0:
			switch (msg.arg1) {
			// An arg1 of -3 or -2 shows, through ToastUtil, whatever text the message carries.
			case -3:
				outer.adapter.progressDialog.dismiss();
				ToastUtil.showToastFromMessage(outer.adapter.context.getApplicationContext(), msg);
				break;
			case -2:
				outer.adapter.progressDialog.dismiss();
				ToastUtil.showToastFromMessage(outer.adapter.context.getApplicationContext(), msg);
				break;
			case 1:
				outer.adapter.progressDialog.dismiss();
				outer.adapter.editMode = false;
				// Each selected photo is compared with the entries of photos using equals, and
				// matching entries are removed from the list that every adapter built over it
				// shares.
				for (int i = 0; i < outer.adapter.selectedPhotos.size(); i++) {
					for (int j = 0; j < outer.adapter.photos.size(); j++) {
						if (outer.adapter.selectedPhotos.get(i).equals(outer.adapter.photos.get(j))) {
							outer.adapter.photos.remove(j);
						}
					}
				}
				outer.adapter.selectedPhotos.clear();
				
				layout.setVisibility(View.GONE);
				deleteButton.setText(outer.adapter.context.getString(R.string.delete));
				PhotoGridAdapter adapter_temp = new PhotoGridAdapter(outer.adapter.activity, outer.adapter.context, outer.adapter.photos);
				gridView.setAdapter(adapter_temp);
				adapter_temp.notifyDataSetChanged();
				
				ToastUtil.showToastById(outer.adapter.context.getApplicationContext(), R.string.delete_succeed);
				break;
			}
			break;
		}
	}
}
