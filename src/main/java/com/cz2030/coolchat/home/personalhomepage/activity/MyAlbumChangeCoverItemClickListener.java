/*
 * Turns a tap on a photo into this screen's result. The tapped photo's image URL goes back to the
 * caller under "imageURL", and then the picker closes.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyAlbumChangeCoverItemClickListener implements AdapterView.OnItemClickListener {
	final MyAlbumChangeCoverActivity activity;

	MyAlbumChangeCoverItemClickListener(MyAlbumChangeCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, EditAlbumActivity.class);
		// position indexes pendingPhotos, so that list must be the one shown on screen.
		intent.putExtra("imageURL", activity.pendingPhotos.get(position).getImg());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
