/*
 * Follows the loading of the detail image through the image loader. Loading start shows the
 * fragment's progress bar, and both failure and completion hide it again. On failure the loader's
 * reason type is mapped to a localized string and shown as a toast. On completion the photo
 * attacher's update is called once the bitmap is in the view.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载事件
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    final ImageDetailFragment fragment;

    ImageLoadListener(ImageDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Stays null if the reason type matches none of the five listed cases, and the toast below
        // then receives null.
        String message = null;
        switch (failReason.getType()) {
            case IO_ERROR:
                message = fragment.getString(R.string.io_error);
                break;
            case DECODING_ERROR:
                message = fragment.getString(R.string.decoding_error);
                break;
            case NETWORK_DENIED:
                message = fragment.getString(R.string.network_error);
                break;
            case OUT_OF_MEMORY:
                message = fragment.getString(R.string.out_of_ram);
                break;
            case UNKNOWN:
                message = fragment.getString(R.string.unknown_error);
                break;
        }

        ToastUtil.showToast(fragment.getActivity(), message);
        // Hidden after the toast, so the progress bar disappears whatever the failure reason.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
        // Called only after the progress bar is hidden, so the attacher works with the finished
        // bitmap.
        fragment.photoAttacher.update();
    }

}
