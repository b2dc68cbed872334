/*
 * Click listener that only dismisses the static ForwardMessageActivity.dialog; the picker stays
 * open and nothing is forwarded.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;

class ForwardDismissListener implements android.view.View.OnClickListener {
    final ForwardMessageActivity activity;

    ForwardDismissListener(ForwardMessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ForwardMessageActivity.dialog.dismiss();
    }
}
