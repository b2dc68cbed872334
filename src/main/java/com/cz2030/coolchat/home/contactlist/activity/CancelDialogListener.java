/*
 * Click handler that only cancels the activity's current dialogBuilder and changes nothing else;
 * it behaves the same as CancelListener.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final GroupsDetailActivity activity;

    CancelDialogListener(GroupsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialogBuilder.cancel();
    }
}
