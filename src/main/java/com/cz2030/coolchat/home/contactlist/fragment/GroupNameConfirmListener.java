/*
 * On the positive button of the add-group dialog, passes the text typed into the dialog's input
 * field to the fragment's addGroup.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

class GroupNameConfirmListener implements DialogInterface.OnClickListener {

    private final EditText nameInput;
    final GroupOptionsListener parent;

    GroupNameConfirmListener(GroupOptionsListener parent, EditText text) {
        this.parent = parent;
        this.nameInput = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is sent exactly as typed, with no trimming and no check for an empty name.
        parent.owner.fragment. addGroup(nameInput
                .getText().toString());
    }

}
