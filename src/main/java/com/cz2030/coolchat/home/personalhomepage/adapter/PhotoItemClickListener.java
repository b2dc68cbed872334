/*
 * Handles a tap on one photo cell, bound to the position and holder it was created for. Outside
 * edit mode it opens the image pager over all photos, starting at that position. In edit mode it
 * toggles the photo's selection and updates the delete label.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.view.View;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.PhotosModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;

import java.util.ArrayList;

class PhotoItemClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	private final CheckableItemHolder checkableItemHolder;
	private final int position;
	private final TextView deleteButton;
	
	PhotoItemClickListener(final PhotoGridAdapter adapter, final CheckableItemHolder checkableItemHolder, final int position,
			final TextView deleteButton) {
		super();
		this.adapter = adapter;
		this.checkableItemHolder = checkableItemHolder;
		this.position = position;
		this.deleteButton = deleteButton;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.editMode) {
			// Image paths are joined with ";" and split again to form imageUrls. The pager
			// receives that list with the tapped position as its start index.
			String allPhotos = "";
			for (PhotosModel obj : adapter.photos) {
				allPhotos += obj.getImg() + ";";
			}
			adapter.imageUrls = new ArrayList<String>();
			String[] imgArr = allPhotos.split(";");
			for (int i = 0; i < imgArr.length; i++) {
				adapter.imageUrls.add(imgArr[i]);
			}
			// The viewer's own id and nickname are read from saved preferences, with empty strings
			// as the default.
			String userId = PreferenceUtil.getString(adapter.context, PreferenceModel.USERID, "");
			String userNickName = PreferenceUtil.getString(adapter.context, PreferenceModel.USERNAME, "");

			adapter.openImagePager(position, adapter.imageUrls, userId, userNickName);
		} else {
			// Toggles the photo in selectedPhotos, with the box and checkedMap. The label becomes the delete text
			// plus the count, e.g. three selected gives "(3)" after the word.
			if (adapter.selectedPhotos.contains(adapter.photos.get(position))) {
				checkableItemHolder.checkBox.setChecked(false);
				adapter.checkedMap.put(position, false);
				adapter.selectedPhotos.remove(adapter.photos.get(position));
			} else {
				checkableItemHolder.checkBox.setChecked(true);
				adapter.checkedMap.put(position, true);
				adapter.selectedPhotos.add(adapter.photos.get(position));
			}
			deleteButton.setText(adapter.context.getString(R.string.delete) + "(" + adapter.selectedPhotos.size() + ")");
		}
	}
}
