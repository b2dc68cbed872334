/*
 * Acts on the choice made in a group's long-press option list. Item 0 deletes the group currently
 * selected in the fragment, and item 1 opens a dialog that asks for a name for a new group.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ByteLimitTextWatcher;

class GroupOptionsListener implements DialogInterface.OnClickListener {

    final GroupLongClickListener owner;

    GroupOptionsListener(GroupLongClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Looks up the group at the fragment's selectedGroupPosition through the adapter and
            // deletes it by its group id.
            case 0:
                //移除分组
                owner.fragment. deleteGroup(owner.fragment. groupAdapter.getGroupModel(
                        owner.fragment. selectedGroupPosition).getGroupid());
                break;
            case 1:
                //添加分组
                final EditText input = new EditText(owner.fragment. getActivity());
                input.setBackgroundResource(R.drawable.pro_type_selector);
                // The input field gets a ByteLimitTextWatcher with the limit 16. Its OK button
                // hands the text to GroupNameConfirmListener, and Cancel only closes the dialog.
                input.addTextChangedListener(new ByteLimitTextWatcher(input,16));
                new AlertDialog.Builder(owner.fragment. getActivity(),
                        0x01)
                        .setTitle(owner.fragment.getString(R.string.input_fenzu_name)).setView(input)
                        .setPositiveButton(owner.fragment.getString(R.string.ok),
                                new GroupNameConfirmListener(this,
                                        input))
                        .setNegativeButton(owner.fragment.getString(R.string.cancel), new DialogDismissListener(this))
                        .show();
                break;
        }
    }
}
