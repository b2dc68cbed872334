/*
 * Caps the new album's name at 30 characters. Before each edit it saves the current text. If an
 * edit pushes the length past 30, it shows a toast near the top of the screen, restores the saved
 * text and moves the cursor to the end.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import com.cz2030.coolchat.R;

class NewAlbumNameWatcher implements TextWatcher {
	final NewAlbumActivity activity;

	NewAlbumNameWatcher(NewAlbumActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (!activity.pending) {
			activity.extraText = s.toString();
		}
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!activity.pending) {

			if (activity.nameInput.getText().toString().length() > 30) {
				// pending marks the next change as this watcher's own setText. That change skips
				// both the save and the check, and then the flag is cleared.
				activity.pending = true;

				Toast toast = Toast.makeText(activity,
						activity.getString(R.string.album_name_words_limit), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 150);
				toast.show();
				activity.nameInput.setText(activity.extraText);
				CharSequence text = activity.nameInput.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}

			}

		} else {
			activity.pending = false;
		}
	}
}
