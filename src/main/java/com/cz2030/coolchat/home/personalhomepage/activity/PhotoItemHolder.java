/*
 * Caches the photo and check box views of one grid cell.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.widget.CheckBox;
import android.widget.ImageView;

class PhotoItemHolder {
	ImageView photoView;
	CheckBox checkBox;
}
