/*
 * Caches a group row's name view and selected-mark icon.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupSelectViewHolder {
    TextView nameText;
    ImageView focusIcon;
}
