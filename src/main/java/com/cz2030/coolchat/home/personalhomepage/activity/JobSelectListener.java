/*
 * Copies a picked list entry into the edit-information screen, showing its text in jobView and
 * storing its index in currJob.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import com.cz2030.coolchat.widget.ListItemSelectListener;

class JobSelectListener implements ListItemSelectListener {

    final EditInformationActivity activity;

    JobSelectListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index, String value) {
        activity.jobView.setText(value);
        activity.currJob = index;
    }
}
