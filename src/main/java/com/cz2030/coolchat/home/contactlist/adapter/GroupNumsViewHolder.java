/*
 * Caches a member grid cell's icon and name views.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupNumsViewHolder {
    ImageView icon;
    TextView name;
}
