/*
 * Opens FriendDynamicActivity for the user shown in a UserInfoAdapter, passing 1 under
 * "otherinformation" and the user's id under "otheruserid".
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Intent;
import android.view.View;

import com.cz2030.coolchat.home.dynamic.activity.FriendDynamicActivity;

class FriendDynamicClickListener implements View.OnClickListener {

    final UserInfoAdapter adapter;

    FriendDynamicClickListener(UserInfoAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, FriendDynamicActivity.class);
        intent.putExtra("otherinformation", 1);
        // userDetail is read from the adapter at click time, not when the listener is created.
        intent.putExtra("otheruserid", adapter.userDetail.getUserId());
        adapter.context.startActivity(intent);
    }
}
