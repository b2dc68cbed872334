/*
 * Closes a given LoadingDialog when run. As a Runnable it can be passed to a handler or to
 * runOnUiThread to close the dialog later or from another thread.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.cz2030.coolchat.widget.LoadingDialog;

/*
 *自定义消失对话框任务
 */
class DismissDialogTask implements Runnable {
    final MyInformationFragment fragment;
    private final LoadingDialog dialog;

    DismissDialogTask(MyInformationFragment paramMyInformationFragment, LoadingDialog paramLoadingDialog) {
        this.fragment = paramMyInformationFragment;
        this.dialog = paramLoadingDialog;
    }

    public void run() {
        this.dialog.dismiss();
    }
}
