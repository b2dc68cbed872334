package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;

import com.cz2030.coolchat.im.ChatSdkHelper;

/*
 *用户注销 监听
 */
class LogoutClickListener2 implements View.OnClickListener {
    final ApplicationSettingsFragment fragment;

    LogoutClickListener2(ApplicationSettingsFragment paramApplicationSettingsFragment) {
        this.fragment = paramApplicationSettingsFragment;
    }

    /**
     * LogoutCallback2 and LogoutFinishRunnable later reach the fragment's Activity through this
     * listener.
     */
    public void onClick(View paramView) {
        ChatSdkHelper.getInstance().logout(true, new LogoutCallback2(this));
    }
}
