/*
 * Fades an image in over 500 ms the first time its URI finishes loading, and shows later loads of
 * the same URI without the animation. The record of URIs already shown is one static list shared
 * by all instances. The list is synchronized for individual calls, and nothing in this class ever
 * clears it.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ImageFadeInListener extends SimpleImageLoadingListener {

    static final List<String> displayedImages = Collections
            .synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        // A load that produced no bitmap changes nothing and does not record the URI.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            // contains scans the list, so each check costs time proportional to the number of URIs
            // recorded so far.
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
