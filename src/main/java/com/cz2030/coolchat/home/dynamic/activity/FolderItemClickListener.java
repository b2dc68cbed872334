/*
 * Opens the tapped photo folder. It hands the folder's images to ShowPhotoInFolderActivity through
 * a static field, then starts that activity with the album id, folder name and source activity as
 * extras.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final ShowAllPhotoFolderActivity activity;

    FolderItemClickListener(ShowAllPhotoFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // folderImages is static and must be set before startActivity, because the folder screen's
        // selection listener reads images from it by position.
        ShowPhotoInFolderActivity.folderImages = (ArrayList) BrowseAllPhotoActivity.albumList
                .get(position).imageList;
        String folder = BrowseAllPhotoActivity.albumList.get(position).bucketName;
        Intent intent = new Intent(activity.context,
                ShowPhotoInFolderActivity.class);
        intent.putExtra("albumId", activity.albumId);
        intent.putExtra("folderName", folder);
        // sourceActivity is passed on as whichActivity, which the folder screen's publish button
        // uses to choose where to go.
        intent.putExtra("whichActivity", activity.sourceActivity);
        activity.startActivity(intent);
    }
}
