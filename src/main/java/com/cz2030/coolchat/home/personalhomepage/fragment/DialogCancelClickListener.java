/*
 * On click it dismisses the exact Dialog given to the constructor, so each listener instance is
 * bound to the one dialog it was built for.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.app.Dialog;
import android.view.View;

/*
 *自定义对话框监听器（点击时取消）
 */
class DialogCancelClickListener implements View.OnClickListener {
    final BlindFragment fragment;
    private final Dialog dialog;

    DialogCancelClickListener(BlindFragment paramBlindFragment, Dialog paramDialog) {
        this.fragment = paramBlindFragment;
        this.dialog = paramDialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
