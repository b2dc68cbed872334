/*
 * Runs on the UI thread after RefuseTask fails. It dismisses the shared progress dialog and shows
 * a long toast with a refusal-failed prefix and the exception message.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.Toast;

class RefuseErrorToast implements Runnable {
    final RefuseTask refuseTask;
    private final Exception e;

    RefuseErrorToast(RefuseTask refuseTask, Exception e) {
        this.refuseTask = refuseTask;
        this.e = e;

    }

    @Override
    public void run() {
        refuseTask.adapter.progressDialog.dismiss();
        Toast.makeText(refuseTask.adapter.context, "拒绝失败: " + e.getMessage(), Toast.LENGTH_LONG).show();

    }
}
