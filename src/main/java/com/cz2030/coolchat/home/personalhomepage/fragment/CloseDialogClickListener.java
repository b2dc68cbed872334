/*
 * On click it dismisses the fragment's picDialog, which must already exist on the fragment when
 * the click arrives.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;

/**
 *自定义关闭对话框监听器
 */
class CloseDialogClickListener implements View.OnClickListener {
    final MyInformationFragment fragment;

    CloseDialogClickListener(MyInformationFragment paramMyInformationFragment) {
        this.fragment = paramMyInformationFragment;
    }

    public void onClick(View paramView) {
        this.fragment.picDialog.dismiss();
    }
}
