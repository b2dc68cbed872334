/*
 * On click it dismisses ApplicationSettingsFragment's static dialogBuilder. It needs no fragment,
 * so it takes no arguments.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener() {
    }

    public void onClick(View paramView) {
        ApplicationSettingsFragment.dialogBuilder.dismiss();
    }
}
