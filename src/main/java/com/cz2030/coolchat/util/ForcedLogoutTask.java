/*
 * Tells the user they were logged out: picks a message from type, then shows a dialog that a touch
 * outside cannot close, whose single button hands off to LogoutClickListener to leave for the
 * login screen. Since it builds and shows a dialog for activity, it has to run on that activity's
 * UI thread.
 */
package com.cz2030.coolchat.util;

import android.app.Activity;
import com.cz2030.coolchat.model.PreferenceModel;

import com.cz2030.coolchat.widget.NiftyDialogBuilder;

class ForcedLogoutTask implements Runnable {
    private final String type;
    private final Activity activity;

    ForcedLogoutTask(String type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        String showMessage = "通讯异常";
        // Comparing from the constant side keeps a null type safe. Any other value falls back to
        // the generic message.
        if (PreferenceModel.ACCOUNT_CONFLICT.equals(type)) {
            showMessage = "同一帐号已在其他设备登录";
        } else if (PreferenceModel.ACCOUNT_REMOVED.equals(type)) {
            showMessage = "您的账号已被移除";
        }
        final NiftyDialogBuilder builder = NiftyDialogBuilder.getInstance(activity);
        DialogEffect effect = DialogEffect.FadeIn;
        // The listener receives this same builder so it can dismiss the dialog it belongs to.
        builder.setTitle("下线通知")
                .setMessage(showMessage + "\n")
                .setTouchOutsideEnabled(false)
                .setDuration(700)
                .setEffect(effect)
                .setPositiveButton("确定")
                .setPositiveListener(new LogoutClickListener(this, builder, activity));
        builder.setCancelable(false);
        builder.show();
    }
}
