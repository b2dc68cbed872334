/*
 * An EditText that blocks copy and paste. It turns off long press and text selection, installs its
 * own selection action-mode callback, and reports every context-menu item as handled without
 * acting on it.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CannotCopyPasteEditText extends EditText {

	public CannotCopyPasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setLongClickable(false);
		this.setTextIsSelectable(false);
		this.setCustomSelectionActionModeCallback(new ActionModeCallback(this));
	}
	@Override
	public boolean onTextContextMenuItem(int id) {
		// swallow every context menu action (cut, copy, paste, ...)
		return true;
	}
	

}
