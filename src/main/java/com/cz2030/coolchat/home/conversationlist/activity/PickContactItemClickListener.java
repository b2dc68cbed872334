/*
 * Passes a tap on a contact row to PickContactNoCheckboxActivity.onContactPicked with the row
 * position; the tapped view and row id are not used.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;
import android.widget.AdapterView;

class PickContactItemClickListener implements AdapterView.OnItemClickListener {
    final PickContactNoCheckboxActivity activity;

    PickContactItemClickListener(PickContactNoCheckboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        activity.onContactPicked(i);
    }
}
