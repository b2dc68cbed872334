/*
 * Confirmation button handler for GroupsDetailActivity. It shows the progress dialog with one of
 * two messages, starts the chosen action, then closes the confirmation dialog.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final GroupsDetailActivity activity;
    private final int option;
    private final String clickMessage;
    private final String finishingMessage;

    OptionClickListener(GroupsDetailActivity activity, int i, String str, String str2) {
        this.activity = activity;
        this.option = i;
        this.clickMessage = str;
        this.finishingMessage = str2;
    }

    @Override
    public void onClick(View v) {
        // Option 1 shows clickMessage and calls leaveGroup. Any other value shows finishingMessage
        // and calls notifyDissolveFailed.
        if (this.option == 1) {
            this.activity.progressDialog.setMessage(this.clickMessage);
            this.activity.progressDialog.show();
            this.activity.leaveGroup();
        } else {
            this.activity.progressDialog.setMessage(this.finishingMessage);
            this.activity.progressDialog.show();
            this.activity.notifyDissolveFailed();
        }
        // The confirmation dialog closes in both branches, while the progress dialog stays up.
        this.activity.dialogBuilder.cancel();
    }
}
