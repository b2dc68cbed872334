/*
 * Handles the server's reply to the avatar URL submission. what -1 shows a failure toast. what 0
 * goes on to arg1, where -2 shows the server's message and 1 means success. Other codes do
 * nothing.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;

/**
 *自定义处理程序
 */
class AvatarUploadHandler extends Handler {
    final AllSettingFragment fragment;
    private Intent resultIntent;

    public AvatarUploadHandler(AllSettingFragment fragment, Intent paramIntent) {
        this.fragment = fragment;
        this.resultIntent = paramIntent;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case -1:
                ToastUtil.showToastById(this.fragment.getActivity(), R.string.submit_info_fail);
                return;
            case 0:
        }
        switch (paramMessage.arg1) {
            default:
                return;
            case -2:
                ToastUtil.showToastFromMessage(this.fragment.getActivity(), paramMessage);
                return;
            case 1:
        }
        ToastUtil.showToastFromMessage(this.fragment.getActivity(), paramMessage);
        // Saves cachedUrl as the stored photo; AvatarUploadTask set it before the request. The
        // change is then announced by broadcast to listeners of that action.
        PreferenceUtil.saveString(this.fragment.getActivity(), PreferenceModel.PHOTO, this.fragment.cachedUrl);

        Intent localIntent = new Intent("data.broadcast.action");
        localIntent.putExtra("isChangedAvatar", true);
        this.fragment.getActivity().sendBroadcast(localIntent);
        if (this.fragment.headPath != null) {
            this.fragment.photoPath = this.fragment.headPath;
        }
        // With no result intent, only the avatar view is refreshed, through AvatarRefreshThread.
        // With an intent, saveHeadBitmap takes it instead.
        if (this.resultIntent == null) {
            new AvatarRefreshThread(this.fragment).start();
            return;
        }
        this.fragment.saveHeadBitmap(this.resultIntent);
    }
}
