package com.cz2030.coolchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The input panel that an EditTextPreIme inside it hides when Back is pressed while typing.
 */
public class LinearLayoutPreIme extends LinearLayout {

	public LinearLayoutPreIme(Context context) {
		super(context);
	}

	public LinearLayoutPreIme(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
