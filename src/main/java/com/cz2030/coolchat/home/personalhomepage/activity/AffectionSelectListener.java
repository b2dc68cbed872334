/*
 * Copies a picked list entry into the edit-information screen, putting its text in affectionView
 * and its index in affectionState for later use.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import com.cz2030.coolchat.widget.ListItemSelectListener;

class AffectionSelectListener implements ListItemSelectListener {

    final EditInformationActivity activity;

    AffectionSelectListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index, String value) {
        activity.affectionView.setText(value);
        activity.affectionState = index;
    }
}
