/*
 * Caches a member row's delete icon, avatar, section header, name and owner tag.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupMembersViewHolder {
    ImageView deleteIcon;
    ImageView avatarIcon;
    TextView headerText;
    TextView memberName;
    TextView ownerTag;
}
