/*
 * Handles the reply to publishing the matchmaking profile. Every branch dismisses progressDialog.
 * what -1 and any arg1 other than 1 show a failure toast, while what codes other than -1 and 0
 * close the dialog with no message.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.util.ToastUtil;

/**
 *自定义处理程序
 */
class PublishHandler extends Handler {
    final BlindFragment fragment;

    PublishHandler(BlindFragment paramBlindFragment) {
        this.fragment = paramBlindFragment;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                this.fragment.progressDialog.dismiss();
                return;
            case -1:
                ToastUtil.showToast(this.fragment.getActivity(), "发布信息失败！");
                this.fragment.progressDialog.dismiss();
                return;
            case 0:
                break;
        }

        switch (paramMessage.arg1) {
            default:
                ToastUtil.showToast(this.fragment.getActivity(), "发布信息失败！");
                this.fragment.progressDialog.dismiss();
                return;
            case 1:
        }

        ToastUtil.showToast(this.fragment.getActivity(), "发布信息成功！");
        // On success the two lists are redrawn only when blindModel is set; the success toast
        // shows either way.
        if (this.fragment.blindModel != null) {
            this.fragment.meAdapter.notifyDataSetChanged();
            this.fragment.otherAdapter.notifyDataSetChanged();
        }
        this.fragment.progressDialog.dismiss();
    }
}
