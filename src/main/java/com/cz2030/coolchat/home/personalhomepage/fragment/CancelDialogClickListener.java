/*
 * On click it dismisses the dialog held in ApplicationSettingsFragment's static dialogBuilder. The
 * dialog is reached through the class, not through the stored fragment.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;

/*
 *自定义取消对话框监听器（点击时消失）
 */
class CancelDialogClickListener implements View.OnClickListener {
    final ApplicationSettingsFragment fragment;

    CancelDialogClickListener(ApplicationSettingsFragment paramApplicationSettingsFragment) {
        this.fragment = paramApplicationSettingsFragment;
    }

    public void onClick(View paramView) {
        ApplicationSettingsFragment.dialogBuilder.dismiss();
    }
}
