/*
 * Handles the result of a Hyphenate SDK logout. On success the stored token and password are set
 * to empty, and LogoutFinishRunnable is passed to runOnUiThread to leave the main screen. onError
 * and onProgress do nothing, so a failed logout keeps the stored credentials.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.hyphenate.EMCallBack;

/*
    用户注销回调，使用环信的SDK
 */
class SettingsLogoutCallback implements EMCallBack {
    final LogoutConfirmListener owner;

    SettingsLogoutCallback(LogoutConfirmListener listener) {
        this.owner = listener;
    }

    public void onError(int code, String message) {
    }

    public void onProgress(int progress, String status) {
    }

    public void onSuccess() {
        PreferenceUtil.saveString(this.owner.fragment.getActivity(), PreferenceModel.TOKEN, "");
        PreferenceUtil.saveString(this.owner.fragment.getActivity(), PreferenceModel.PASSWORD, "");
        this.owner.fragment.getActivity().runOnUiThread(new LogoutFinishRunnable(this));
    }
}
