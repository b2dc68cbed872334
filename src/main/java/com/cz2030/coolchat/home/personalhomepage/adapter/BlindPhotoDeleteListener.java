/*
 * Removes the photo at the captured position from the grid and from whichever source list holds
 * it, then refreshes the grid.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.view.View;

import com.cz2030.coolchat.util.BitmapLoader;

class BlindPhotoDeleteListener implements View.OnClickListener {

	final BlindPhotoAdapter adapter;
	
	private int position;
	
	public BlindPhotoDeleteListener(BlindPhotoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
	    // Server photos are removed from serverPhotos by value. Other photos are removed from
	    // selectedImages by index, shifted by the number of server photos, which assumes server
	    // photos come first; for example, 2 server photos and position 3 remove selectedImages
	    // index 1.
	    if(adapter.serverPhotos.size()>0){
	    	if(adapter.serverPhotos.contains(adapter.photos.get(position))){
	    		adapter.serverPhotos.remove(adapter.photos.get(position));
	    	}else{
	    		BitmapLoader.selectedImages.remove(position - adapter.serverPhotos.size());
	    	}
	    }else{
	    	BitmapLoader.selectedImages.remove(position);
	    }
		// This has to run after the lookups above, because they read photos.get(position) before
		// the entry is gone.
		adapter.photos.remove(position);
		adapter.notifyDataSetChanged();
	}
	
}
