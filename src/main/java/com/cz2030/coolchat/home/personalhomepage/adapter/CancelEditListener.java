/*
 * Leaves photo edit mode when the cancel button is tapped. It clears the selection, hides the
 * bottom bar, restores the plain delete label and swaps in a new PhotoGridAdapter over the same
 * photos list.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;

class CancelEditListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	private final LinearLayout layout;
	private final TextView deleteButton;
	private final GridView gridView;
	
	CancelEditListener(final PhotoGridAdapter adapter, final LinearLayout layout, final TextView deleteButton,
			final GridView gridView) {
		super();
		this.adapter = adapter;
		this.layout = layout;
		this.deleteButton = deleteButton;
		this.gridView = gridView;
	}

	@Override
	public void onClick(View v) {
		adapter.editMode = false;
		adapter.selectedPhotos.clear();
		layout.setVisibility(View.GONE);
		deleteButton.setText(adapter.context.getString(R.string.delete));
		// The new adapter is built while its editMode is false, so its maps start with every
		// checkbox unchecked and hidden.
		PhotoGridAdapter adapter_temp = new PhotoGridAdapter(adapter.activity, adapter.context, adapter.photos);
		gridView.setAdapter(adapter_temp);
		adapter_temp.notifyDataSetChanged();
	}
}
