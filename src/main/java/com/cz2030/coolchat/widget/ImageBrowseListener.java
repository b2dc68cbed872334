package com.cz2030.coolchat.widget;

/**
 * Events of a SlideBrowsePicAdapterView.
 */
public interface ImageBrowseListener {
	/** The top card was swiped away; the listener drops the adapter's first item. */
	void onImageRemoved();

	void onImageClicked(int position, Object data);
}
