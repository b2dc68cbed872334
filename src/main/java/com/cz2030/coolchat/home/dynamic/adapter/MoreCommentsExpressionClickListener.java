/*
 * Handles taps in the emoji grid of the comment input. A normal icon name is looked up by
 * reflection as a public static String field of al, and that value is appended to the input as a
 * spannable. The delete icon removes the emoji code or the single character before the cursor. Any
 * exception, such as a name with no matching field, is printed and the tap has no effect.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.util.al;
import com.cz2030.coolchat.widget.EditTextPreIme;

import java.lang.reflect.Field;

class MoreCommentsExpressionClickListener implements AdapterView.OnItemClickListener {
	private final ExpressionAdapter adapter;
	private final EditTextPreIme input;
	final EmojiPanelClickListener listener;

	MoreCommentsExpressionClickListener(EmojiPanelClickListener listener,
			ExpressionAdapter mGvAdapter, EditTextPreIme input) {
		this.listener = listener;
		this.adapter = mGvAdapter;
		this.input = input;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String filename = adapter.getItem(position);
		try {
			if (filename != "delete_expression") { // 不是删除键，显示表情
				// 这里用的是反射
				Class clz = Class.forName("com.cz2030.coolchat.util.al");
				// getField finds public fields only, and the field name must equal the drawable
				// name, for example "ee_1".
				Field field = clz.getField(filename);
				input.append(al.toSpannable(listener.owner.activity, (String) field.get(null)));
			} else { // 删除文字或者表情
				if (!TextUtils.isEmpty(input.getText())) {

					int selectionStart = input.getSelectionStart();// 获取光标的位置
					// With the cursor at 0 there is nothing before it, so nothing is deleted.
					if (selectionStart > 0) {
						String body = input.getText().toString()
								.substring(0, selectionStart);
						// Emoji codes begin with "[", so the last "[" before the cursor marks the
						// possible start of one.
						int tempSelectStart = body.lastIndexOf("[");// 获取最后一个表情的位置
						if (tempSelectStart != -1) {
							String subStr = body.substring(tempSelectStart,selectionStart).toString();
							// For example, if the text before the cursor ends in "[xy" and al does
							// not recognise "[xy", only "y" is deleted. A recognised code is
							// removed whole.
							if (al.hasExpression(subStr)) {
								input.getEditableText().delete(tempSelectStart, selectionStart);
							} else {
								input.getEditableText().delete(selectionStart - 1, selectionStart);
							}
						} else {
							input.getEditableText().delete(selectionStart - 1, selectionStart);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
