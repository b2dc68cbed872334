/*
 * Finishes MainActivity through its static instance, opens LoginOrRegisterActivity while finishing
 * the current activity, and closes the settings dialog. The activity is reached through
 * owner.owner.fragment, that is from the SettingsLogoutCallback to its LogoutConfirmListener and
 * then to the fragment.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.welcome.activity.LoginOrRegisterActivity;

/*
 *注销后关闭主界面并跳转到登录注册页面
 */
class LogoutFinishRunnable implements Runnable {
    final SettingsLogoutCallback owner;

    LogoutFinishRunnable(SettingsLogoutCallback callback) {
        this.owner = callback;
    }

    public void run() {
        MainActivity.instance.finish();
        ActivityNavigator.startActivityAndFinish(this.owner.owner.fragment.getActivity(), LoginOrRegisterActivity.class);
        ApplicationSettingsFragment.dialogBuilder.dismiss();
    }
}
