/*
 * Only dismisses the static PickGroupNoCheckboxActivity.dialog; no result is set and the activity
 * stays open.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;

class GroupDismissListener implements android.view.View.OnClickListener {
    final PickGroupNoCheckboxActivity activity;

    GroupDismissListener(PickGroupNoCheckboxActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        PickGroupNoCheckboxActivity.dialog.dismiss();
    }
}
