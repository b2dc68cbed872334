/*
 * Caches the icon, name and summary views of one inflated group row so the row can be reused.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {

    public TextView groupNameView;
    public TextView groupInfoView;
    public ImageView groupIconView;

    final ContactListFragment fragment;

    GroupViewHolder(ContactListFragment fragment) {
        this.fragment = fragment;
    }
}
