/*
 * Decides where the splash screen goes. A first launch opens NavigationActivity. Otherwise, a null
 * or empty token, or a token while ChatSdkHelper reports no earlier login, opens
 * LoginOrRegisterActivity and finishes the splash. That launch passes the update flag and version
 * model set by SplashUpdateHandler and slides in from the right. A token together with an earlier
 * login calls the activity's autoLogin instead.
 */
package com.cz2030.coolchat.welcome.activity;

import android.content.Intent;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.util.ActivityNavigator;

class SplashJumpRunnable implements Runnable {
    final SplashAnimationListener listener;

    SplashJumpRunnable(SplashAnimationListener a) {
        listener = a;
    }

    @Override
    public void run() {
        // 判断是否第一次进入APP
        if (listener.activity.isFirstLaunch) {
            // 如果是第一次进入则跳转到引导页面
            ActivityNavigator.startActivity(listener.activity,
                    NavigationActivity.class);
        } else {
            // Both null and "" count as no saved token and send the user to log in.
            if (listener.activity.token != null && !listener.activity.token.equals("")) {
                // 判断账号是否可以自动登录 如果自动登录失败或未达到自动登录的条件则重新登录
                if (!ChatSdkHelper.getInstance().isLoggedInBefore()) {
                    // hasUpdate and versionModel hold whatever SplashUpdateHandler had set when
                    // this runs; if the version reply has not arrived yet, they keep their earlier
                    // values.
                    listener.activity.startActivity(
                            new Intent(listener.activity,
                                    LoginOrRegisterActivity.class).putExtra(
                                    "update", listener.activity.hasUpdate)
                                    .putExtra("model", listener.activity.versionModel));
                    // overridePendingTransition has to follow startActivity so the slide applies
                    // to that transition.
                    listener.activity.overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                    listener.activity.finish();
                } else {
                    // 已经登录过本应用
                    listener.activity.autoLogin();
                }
            } else {
                listener.activity.startActivity(new Intent(listener.activity,
                        LoginOrRegisterActivity.class).putExtra("update",
                        listener.activity.hasUpdate).putExtra("model", listener.activity.versionModel));
                listener.activity.overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                listener.activity.finish();
            }
        }
    }
}
