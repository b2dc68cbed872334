/*
 * Opens MyGroup to pick a friend group, with request code 0. Because flag is false,
 * MyGroupItemClickListener calls returnResult instead of updateUsersGroup, so the choice comes
 * back to ManageFriend.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Intent;
import android.view.View;

class ManageFriendGroupClickListener implements View.OnClickListener {
    final ManageFriend manageFriend;

    ManageFriendGroupClickListener(ManageFriend friend) {
        this.manageFriend = friend;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.manageFriend, MyGroup.class);
        intent.putExtra("flag", false);
        this.manageFriend.startActivityForResult(intent, 0);
    }
}
