/*
 * Caches the image view of the album grid's add-album tile.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.widget.ImageView;

class FirstItemHolder {
	ImageView image;
}
