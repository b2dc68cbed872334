/*
 * Closes the popup, shows the saved-picture toast, then starts an ImageDownloadTask for the
 * fragment. The toast appears before the task starts, so it shows whatever the task's later
 * outcome is.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class SavePictureClickListener implements View.OnClickListener {

    final ImageDetailFragment fragment;

    private final PopupWindow popup;

    SavePictureClickListener(ImageDetailFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // 关闭弹窗
        popup.dismiss();

        // 保存图片
        ToastUtil.showToastById(fragment.getActivity(), R.string.picture_saved);
        new ImageDownloadTask(fragment).execute();
    }
}
