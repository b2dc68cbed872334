/*
 * Puts the photo grid into edit mode when the delete-photos icon is tapped. It clears any
 * selection, shows the bottom bar and refreshes the grid so the checkboxes appear.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.view.View;
import android.widget.LinearLayout;

class EnterEditModeListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	private final LinearLayout layout;
	
	EnterEditModeListener(final PhotoGridAdapter adapter, final LinearLayout layout) {
		super();
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		adapter.editMode = true;
		adapter.selectedPhotos.clear();
		layout.setVisibility(View.VISIBLE);
		for (int i = 0; i < adapter.photos.size(); i++) {
			adapter.visibilityMap.put(i, View.VISIBLE);
		}
		// The adapter's notifyDataSetChanged override then resets every box to unchecked and
		// visible.
		adapter.notifyDataSetChanged();
	}
}
