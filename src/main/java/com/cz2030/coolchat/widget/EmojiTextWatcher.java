/*
 * Blocks emoji input in ContainsEmojiEditText: before each change it saves the current text, and
 * when a change adds two or more characters containing an emoji it shows a toast and restores the
 * saved text. The hasEmoji flag marks that restore, so the callback it triggers skips detection
 * and clears the flag.
 */
package com.cz2030.coolchat.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import com.cz2030.coolchat.R;

class EmojiTextWatcher implements TextWatcher {

	final ContainsEmojiEditText editText;

	EmojiTextWatcher(ContainsEmojiEditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		// Skipped while restoring, so the saved copy stays the last text without emoji.
		if (!editText.hasEmoji) {
			editText.text = text.toString(); // 保存文本内容
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		if (!editText.hasEmoji) {
			// count minus before is the net number of characters added, e.g. 2 new characters
			// replacing none gives 2; a single added character is never checked.
			if (count - before >= 2) { 
				// 也就是新输入的字符为一个表情（或多个字符）
				CharSequence info = text.subSequence(start, start
						+ count);
				String msg = info.toString(); // 查看新输入的不显表情
				if (ContainsEmojiEditText.containsEmoji(msg)) { // 输入了表情
					editText.hasEmoji = true;
					// 弹出toast
					Toast toast = Toast.makeText(
							editText.context,
							editText.context
									.getString(R.string.not_supported_emoji_yet),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 150);
					toast.show();
					editText.setText(editText.text); //恢复为旧文本
					// Moves the cursor to the end of the restored text.
					CharSequence textSequence = editText.getText();  
                    if (textSequence instanceof Spannable) {  
                        Spannable spanText = (Spannable) textSequence;  
                        Selection.setSelection(spanText, textSequence.length());  
                    }  
				}
			}
		} else { // setText恢复旧文本时触发的回调，跳过检测并复位标志
			editText.hasEmoji = false;
		}
	}

}
