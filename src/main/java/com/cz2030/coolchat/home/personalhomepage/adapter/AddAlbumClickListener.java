/*
 * Opens the new-album screen when the add tile of an AlbumAdapter is tapped. It starts
 * NewAlbumActivity through ActivityNavigator, using the adapter's context.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.view.View;

import com.cz2030.coolchat.home.personalhomepage.activity.NewAlbumActivity;
import com.cz2030.coolchat.util.ActivityNavigator;

class AddAlbumClickListener implements View.OnClickListener {
	final AlbumAdapter adapter;
	
	AddAlbumClickListener(final AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startActivity(adapter.context, NewAlbumActivity.class);
	}
}
