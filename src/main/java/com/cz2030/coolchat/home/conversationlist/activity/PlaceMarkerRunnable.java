/*
 * Places a location pin image over the map's target screen point. The pin is added to the map
 * view's parent rather than to the map itself, so it floats at a fixed spot on screen while the
 * map moves under it. The screen point and image are stored on the activity.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cz2030.coolchat.R;

/**
 * 地图覆盖标记
 * 
 */
class PlaceMarkerRunnable implements Runnable {
    final PlaceChoiceActivity activity;

    PlaceMarkerRunnable(PlaceChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    	// targetScreen is the screen pixel point the map status is centred on.
    	activity.screenPoint = activity.baiduMap.getMapStatus().targetScreen;
    	int screenPointX = activity.screenPoint.x;
    	int screenPointY = activity.screenPoint.y;
        
    	activity.markerImage = new ImageView(activity.getApplicationContext());
        Bitmap decodeResource = BitmapFactory.decodeResource(activity.getResources(),
        		R.drawable.ic_location_chatbox);
        activity.markerImage.setImageBitmap(decodeResource);
        // Centres the pin horizontally and puts its bottom edge on the point: a 60x80 bitmap at
        // point (540, 800) lands at x 510 and y 720.
        activity.markerImage.setX(screenPointX - (decodeResource.getWidth() / 2));
        // The next statement adds the pin to the map's parent with -2 by -2, which is WRAP_CONTENT
        // for both sides, so it keeps the bitmap's size.
        activity.markerImage.setY(screenPointY - decodeResource.getHeight());
        ((ViewGroup) activity.mapView.getParent()).addView(activity.markerImage, new FrameLayout.LayoutParams(
                -2, -2));
    }
}
