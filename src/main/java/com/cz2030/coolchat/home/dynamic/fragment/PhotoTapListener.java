/*
 * Closes the hosting activity when the photo is tapped. The tap coordinates are ignored, so a tap
 * anywhere on the image ends the screen.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.view.View;

import com.cz2030.coolchat.widget.OnPhotoTapListener;

/**
 * 点击事件
 */
class PhotoTapListener implements OnPhotoTapListener {

    final ImageDetailFragment fragment;

    PhotoTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }
}
