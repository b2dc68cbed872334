/*
 * Checks ByteLimitTextWatcher on an EditText: appended text is cut so the whole stays within the
 * byte limit and the cursor moves to its end, while a limit of zero lets any text through.
 */
package com.cz2030.coolchat.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ByteLimitTextWatcherTest {

	@Test
	public void insertedTextIsCutToTheGbkByteLimit() {
		EditText editText = new EditText(RuntimeEnvironment.getApplication());
		editText.addTextChangedListener(new ByteLimitTextWatcher(editText, 4));
		editText.setText("ab");
		editText.getText().append("中文");
		// In GBK each Latin letter takes one byte and each Chinese character two, so a limit of 4
		// keeps two letters and one character (2 + 2 bytes), and the cursor lands after it, at
		// index 3.
		assertEquals("ab中", editText.getText().toString());
		assertEquals(3, editText.getSelectionStart());
	}

	@Test
	public void zeroLimitDisablesTheCheck() {
		EditText editText = new EditText(RuntimeEnvironment.getApplication());
		editText.addTextChangedListener(new ByteLimitTextWatcher(editText, 0));
		editText.setText("中文中文中文");
		assertEquals("中文中文中文", editText.getText().toString());
	}
}
