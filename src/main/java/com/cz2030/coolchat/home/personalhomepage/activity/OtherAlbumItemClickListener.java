/*
 * Opens another user's album according to its public level. Levels 1 and 2 go straight to the
 * photo screen, level 4 goes to the question screen, and any other level does nothing.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.model.AlbumModel;

class OtherAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final OtherAlbumActivity activity;

	OtherAlbumItemClickListener(OtherAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped album is read from fetchedAlbums by position, so that list must be the one
		// the adapter shows.
		switch (((AlbumModel) activity.fetchedAlbums.get(position)).getPublicLevel()) {
		case 1: {
			// Each branch sends the same extras: id, albumCover, albumName, isActvAlbum, and
			// isMyAlbum set to false. Only the target screen differs.
			Intent intent = new Intent(activity,
					MyAlbumShowPhotosActivity.class);
			intent.putExtra("id", ((AlbumModel) activity.fetchedAlbums.get(position))
					.getId());
			intent.putExtra("albumCover", ((AlbumModel) activity.fetchedAlbums.get(
					position)).getCoverImg());
			intent.putExtra("albumName", ((AlbumModel) activity.fetchedAlbums.get(position))
					.getName());
			intent.putExtra("isActvAlbum", ((AlbumModel) activity.fetchedAlbums.get(
					position)).getActvtAlbum());
			intent.putExtra("isMyAlbum", false);
			activity.startActivity(intent);
			break;
		}
		case 2: {
			Intent intent = new Intent(activity,
					MyAlbumShowPhotosActivity.class);
			intent.putExtra("id", ((AlbumModel) activity.fetchedAlbums.get(position))
					.getId());
			intent.putExtra("albumCover", ((AlbumModel) activity.fetchedAlbums.get(
					position)).getCoverImg());
			intent.putExtra("albumName", ((AlbumModel) activity.fetchedAlbums.get(position))
					.getName());
			intent.putExtra("isActvAlbum", ((AlbumModel) activity.fetchedAlbums.get(
					position)).getActvtAlbum());
			intent.putExtra("isMyAlbum", false);
			activity.startActivity(intent);
			break;
		}
		case 4: {
			// Level 4 sends those same extras to AnswerQuestionActivity instead of the photo
			// screen.
			Intent intent = new Intent(activity, AnswerQuestionActivity.class);
			intent.putExtra("id", ((AlbumModel) activity.fetchedAlbums.get(position))
					.getId());
			intent.putExtra("albumCover", ((AlbumModel) activity.fetchedAlbums.get(
					position)).getCoverImg());
			intent.putExtra("albumName", ((AlbumModel) activity.fetchedAlbums.get(position))
					.getName());
			intent.putExtra("isActvAlbum", ((AlbumModel) activity.fetchedAlbums.get(
					position)).getActvtAlbum());
			intent.putExtra("isMyAlbum", false);
			activity.startActivity(intent);
			break;
		}
		// A level such as 3 matches no case, so the tap is ignored.
		default:
			break;
		}
	}
}
