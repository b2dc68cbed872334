package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.widget.Button;
import android.widget.ImageView;

/**
 * One cell of the tag grid: the tag button and its check mark.
 */
class ImageHolder {
	final BlindFragment fragment;
	ImageView imageView;
	Button button;

	ImageHolder(BlindFragment fragment) {
		this.fragment = fragment;
	}
}
