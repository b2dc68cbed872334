/*
 * Closes the dialog when its button is pressed and does nothing else; the parent reference is
 * stored but never read.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final GroupOptionsListener parent;

    DialogDismissListener(GroupOptionsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
