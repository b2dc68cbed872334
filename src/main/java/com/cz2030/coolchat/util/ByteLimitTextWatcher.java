/*
 * Keeps an EditText's text within a byte budget measured in GBK, where most Chinese characters
 * take two bytes; only onTextChanged acts, trimming the characters just inserted.
 */
package com.cz2030.coolchat.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 可以设置EditText的最大字节限制
 *
 */
public class ByteLimitTextWatcher implements TextWatcher {

	private int maxBytes;
	private EditText editText;

	public ByteLimitTextWatcher(EditText editText, int maxBytes) {
		this.editText = editText;
		// A limit of zero or less is stored as 0, which turns the check off.
		this.maxBytes = maxBytes <= 0 ? 0 : maxBytes;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (null != s) {
			String text = s.toString();
			if (count > 0) {
				try {
					if (this.maxBytes > 0) {
						String newText = "";
						int inputLen;
						// Drops inserted characters from the end one at a time until the text
						// fits: with a limit of 4, pasting two Chinese characters after "ab" makes
						// 6 bytes, so one is dropped. The setText call re-enters this method, but
						// the text then fits and is unchanged, so nothing more happens.
						for (inputLen = count; (newText = s.toString().substring(0, start + inputLen) + s.toString().substring(start + count)).getBytes("gbk").length > this.maxBytes && inputLen-- > 0;)
							;
						if (!newText.equals(s.toString())) {
							editText.setText(newText);
							editText.setSelection(start + inputLen);
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
