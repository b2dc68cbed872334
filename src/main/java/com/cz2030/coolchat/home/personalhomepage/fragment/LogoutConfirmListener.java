package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;

import com.cz2030.coolchat.im.ChatSdkHelper;

/*
 *用户注销 监听
 */
class LogoutConfirmListener implements View.OnClickListener {
    final ApplicationSettingsFragment fragment;

    LogoutConfirmListener(ApplicationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * SettingsLogoutCallback and LogoutFinishRunnable later reach the fragment's Activity through this
     * listener.
     */
    public void onClick(View view) {
        ChatSdkHelper.getInstance().logout(true, new SettingsLogoutCallback(this));
    }
}
