/*
 * Opens the album photo screen for a tapped row. It copies that album's id, cover, name, activity
 * flag and public level from the activity's newAlbums list into intent extras, and always sets
 * isMyAlbum to true.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyAlbumItemClickListener implements AdapterView.OnItemClickListener {

    final MyAlbumActivity activity;

    MyAlbumItemClickListener(MyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is offset by one for the list header
        Intent localIntent = new Intent(activity, MyAlbumShowPhotosActivity.class);
        // Example: the first album row arrives as position 1 and reads newAlbums.get(0), so the
        // header at position 0 must not reach this method.
        localIntent.putExtra("id", activity.newAlbums.get(position - 1).getId());
        localIntent.putExtra("albumCover", activity.newAlbums.get(position - 1).getCoverImg());
        localIntent.putExtra("albumName", activity.newAlbums.get(position - 1).getName());
        localIntent.putExtra("isActvAlbum", activity.newAlbums.get(position - 1).getActvtAlbum());
        localIntent.putExtra("howPublic", activity.newAlbums.get(position - 1).getPublicLevel());
        localIntent.putExtra("isMyAlbum", true);

        activity.startActivity(localIntent);
    }

}
