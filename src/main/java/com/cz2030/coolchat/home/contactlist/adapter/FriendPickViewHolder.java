/*
 * Caches a friend-pick row's section header, avatar and name views.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FriendPickViewHolder {
    TextView header;
    ImageView avatar;
    TextView name;
}
