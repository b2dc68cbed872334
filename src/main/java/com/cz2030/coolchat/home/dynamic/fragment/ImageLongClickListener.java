/*
 * On a long press, shows the options popup anchored at the bottom of the window, unless the
 * fragment's isBlind flag is set.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.view.Gravity;
import android.view.View;

/**
 * 长按事件
 */

class ImageLongClickListener implements View.OnLongClickListener {

    final ImageDetailFragment fragment;

    ImageLongClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!fragment.isBlind) {
            // 显示弹窗
            fragment.showOptionsPopup().showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        // Returning false leaves the long press unconsumed, so other handlers on the view may
        // still react to it.
        return false;
    }
}
