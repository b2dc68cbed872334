/*
 * Runs on the UI thread after AgreeTask fails and shows the exception's message in a long toast on
 * the adapter's context.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.Toast;

class AgreeErrorToast implements Runnable {
    final AgreeTask agreeTask;
    private final Exception e;

    AgreeErrorToast(AgreeTask agreeTask, Exception e) {
        this.agreeTask = agreeTask;
        this.e = e;
    }

    @Override
    public void run() {
        Toast.makeText(agreeTask.adapter.context, e.getMessage(), Toast.LENGTH_LONG).show();

    }
}
