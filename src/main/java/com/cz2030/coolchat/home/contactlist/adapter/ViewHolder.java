/*
 * Holds the views of one invite row so NewFriendsMsgAdapter can fill recycled rows without looking
 * the views up again.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.widget.MySlidingMenu;

class ViewHolder {
    ImageView avatar;
    TextView infoText;
    TextView nameText;
    Button agreeButton;
    Button refuseButton;
    Button deleteButton;

    MySlidingMenu slidingMenu;
}
