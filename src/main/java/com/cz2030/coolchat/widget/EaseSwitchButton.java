/*
 * Stacks an open and a closed ImageView in one frame and shows exactly one; isOpen reads the open
 * image's visibility, so the views themselves are the state.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cz2030.coolchat.StyleableIds;

/**
 * An on/off switch showing switchOpenImage or switchCloseImage; switchStatus 0 starts it open,
 * 1 closed. Clicks are handled by the owner, which calls setOpen or setClosed.
 */
public class EaseSwitchButton extends FrameLayout {
	private final ImageView openImage;
	private final ImageView closeImage;

	public EaseSwitchButton(Context context) {
		// With null attributes no images are set and the status defaults to 0, so the switch
		// starts open.
		this(context, null);
	}

	public EaseSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		openImage = new ImageView(context);
		closeImage = new ImageView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.EaseSwitchButton);
		openImage.setImageDrawable(a.getDrawable(StyleableIds.EaseSwitchButton_switchOpenImage));
		closeImage.setImageDrawable(a.getDrawable(StyleableIds.EaseSwitchButton_switchCloseImage));
		// Any status other than 1 starts the switch open.
		int status = a.getInt(StyleableIds.EaseSwitchButton_switchStatus, 0);
		a.recycle();
		addView(openImage);
		addView(closeImage);
		if (status == 1) {
			setClosed();
		} else {
			setOpen();
		}
	}

	public boolean isOpen() {
		return openImage.getVisibility() == View.VISIBLE;
	}

	public void setOpen() {
		openImage.setVisibility(View.VISIBLE);
		// INVISIBLE instead of GONE keeps the hidden image's space, so the button's size is the
		// same in both states.
		closeImage.setVisibility(View.INVISIBLE);
	}

	public void setClosed() {
		openImage.setVisibility(View.INVISIBLE);
		closeImage.setVisibility(View.VISIBLE);
	}
}
