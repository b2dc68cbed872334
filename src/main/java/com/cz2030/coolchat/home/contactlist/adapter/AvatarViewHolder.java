/*
 * Holds a contact row's circular avatar, name and info text views.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.TextView;

import com.cz2030.coolchat.widget.CircleImagView;

class AvatarViewHolder {
    CircleImagView avatar;
    TextView nameText;
    TextView infoText;
}
