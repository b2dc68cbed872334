/*
 * Holds the avatar, name and status views of one inflated friend row so a reused row skips the
 * findViewById lookups.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {

    public TextView nameView;
    public TextView signView;
    public ImageView avatarView;

    final ContactListFragment fragment;

    ChildViewHolder(ContactListFragment fragment) {
        this.fragment = fragment;
    }
}
