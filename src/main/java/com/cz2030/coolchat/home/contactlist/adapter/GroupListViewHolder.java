/*
 * Caches the group name view of a group list row.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.TextView;

class GroupListViewHolder {
    TextView nameText;
}
