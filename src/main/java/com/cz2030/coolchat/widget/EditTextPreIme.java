package com.cz2030.coolchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An EditText that, on Back before the keyboard sees it, closes the keyboard and hides the
 * LinearLayoutPreIme panel it sits in, so one Back press ends commenting.
 */
public class EditTextPreIme extends EditText {

	public EditTextPreIme(Context context) {
		super(context);
	}

	public EditTextPreIme(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			ViewParent parent = getParent();
			while (parent != null && !(parent instanceof LinearLayoutPreIme)) {
				parent = parent.getParent();
			}
			if (parent != null && ((View) parent).getVisibility() == View.VISIBLE) {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
				((View) parent).setVisibility(View.GONE);
				return true;
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}
}
