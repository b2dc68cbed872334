/*
 * Closes the options popup, then sets the fragment's isLoaded flag. It shows the fragment's
 * loading dialog and starts an ImageDownloadTask for that fragment.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.view.View;
import android.widget.PopupWindow;

class DownloadClickListener implements View.OnClickListener {

    final ImageDetailFragment fragment;

    private final PopupWindow popup;

    DownloadClickListener(ImageDetailFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // 关闭弹窗
        popup.dismiss();

        // The flag and the dialog are set before execute, so both are already in place on the
        // fragment when the task begins.
        fragment.isLoaded = true;
        fragment.showLoadingDialog();

        new ImageDownloadTask(fragment).execute();
    }
}
