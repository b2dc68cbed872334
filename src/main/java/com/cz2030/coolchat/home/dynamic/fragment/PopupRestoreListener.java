/*
 * When a popup is dismissed, sets the activity window's alpha back to 1, which makes it fully
 * opaque and undoes any dimming.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗后恢复背景量
 */

class PopupRestoreListener implements PopupWindow.OnDismissListener {

    final ImageDetailFragment fragment;

    PopupRestoreListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
        // The change takes effect only through setAttributes, which is called on the next line.
        params.alpha = 1f;
        fragment.getActivity().getWindow().setAttributes(params);
    }
}
