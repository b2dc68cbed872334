/*
 * Refuses every text-selection action mode, so no cut, copy or paste bar appears; the edit text
 * passed in is only stored.
 */
package com.cz2030.coolchat.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the selection action mode, so no copy or paste menu is shown.
 */
class ActionModeCallback implements ActionMode.Callback {
	final CannotCopyPasteEditText editText;

	ActionModeCallback(CannotCopyPasteEditText editText) {
		this.editText = editText;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false here cancels the action mode before it is shown.
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
