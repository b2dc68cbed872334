/*
 * Forwards a like-toggle click to the AllPhotoGridAdapter's selection listener, passing the
 * button's position tag, its new checked state and the badge given at construction.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

class ToggleClickListener implements View.OnClickListener {
	ImageView imageView;
	final AllPhotoGridAdapter adapter;

	public ToggleClickListener(AllPhotoGridAdapter adapter, ImageView badge) {
		this.adapter = adapter;
		this.imageView = badge;
	}

	@Override
	public void onClick(View view) {
		if (view instanceof ToggleButton) {
			ToggleButton toggleButton = (ToggleButton) view;
			// The tag must be an Integer position, or unboxing fails. The click is dropped when
			// items or the listener is null, or when the tag is at or past the item count.
			int tag = (Integer) toggleButton.getTag();
			if (this.adapter.items == null || this.adapter.selectionListener == null || tag >= this.adapter.items.size()) {
				return;
			} else {
				this.adapter.selectionListener.onToggle(toggleButton, tag, toggleButton.isChecked(), this.imageView);
				return;
			}
		}
	}
}
