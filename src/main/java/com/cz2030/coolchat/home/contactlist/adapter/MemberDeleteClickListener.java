/*
 * Handles a tap on a member row's delete icon by starting a RemoveMemberTask with the adapter, the
 * lowercased member ID and the row position captured when the row was bound.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.view.View;

class MemberDeleteClickListener implements View.OnClickListener {
    private String memberId;
    private int position;
    final GroupMembersAdapter owner;

    public MemberDeleteClickListener(GroupMembersAdapter owner, String memberId, int position) {
        this.owner = owner;
        this.memberId = memberId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        (new RemoveMemberTask(owner, memberId, position)).execute();
    }
}
