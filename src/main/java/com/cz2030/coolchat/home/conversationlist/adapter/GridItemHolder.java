/*
 * Caches one grid cell's icon and label views, stored as the cell's tag.
 */
package com.cz2030.coolchat.home.conversationlist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder {
	ImageView icon;
	TextView label;
}
