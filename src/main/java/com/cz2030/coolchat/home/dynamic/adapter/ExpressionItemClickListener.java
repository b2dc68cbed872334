/*
 * Applies a tapped emoji-grid cell to the comment input. A normal cell looks up, by reflection,
 * the static field named after the cell's text, and the al.toSpannable result for its value is
 * appended. The delete_expression cell deletes backwards from the cursor. It removes a whole
 * bracketed token when al.hasExpression returns true for it, and otherwise removes one character.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.cz2030.coolchat.util.al;

import java.lang.reflect.Field;

class ExpressionItemClickListener
implements AdapterView.OnItemClickListener {
    private final EditText input;
    final EmojiPanelToggleListener owner;
    private final ExpressionAdapter adapter;

    ExpressionItemClickListener(EmojiPanelToggleListener emojiPanelToggleListener, ExpressionAdapter expressionAdapter, EditText editText) {
        this.owner = emojiPanelToggleListener;
        this.adapter = expressionAdapter;
        this.input = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = this.adapter.getItem(position);
        try {
            if (item != "delete_expression") {
                // Each expression name is a static String field of al
                Field field = Class.forName("com.cz2030.coolchat.util.al").getField(item);
                this.input.append(al.toSpannable(this.owner.adapter.activity, (String) field.get(null)));
                return;
            }
            // Backspace does nothing when the text is empty or the cursor is at 0.
            if (TextUtils.isEmpty(this.input.getText())) return;
            int selectionStart = this.input.getSelectionStart();
            if (selectionStart <= 0) return;
            String beforeCursor = this.input.getText().toString().substring(0, selectionStart);
            // For example, text "hi[ab]" with the cursor at 6 gives lastIndexOf 2 and the
            // candidate "[ab]". If hasExpression returns true, characters 2 to 6 are deleted;
            // otherwise only the character at 5 is deleted.
            int lastIndexOf = beforeCursor.lastIndexOf("[");
            if (lastIndexOf != -1) {
                if (al.hasExpression(beforeCursor.substring(lastIndexOf, selectionStart).toString())) {
                    this.input.getEditableText().delete(lastIndexOf, selectionStart);
                    return;
                }
                this.input.getEditableText().delete(selectionStart - 1, selectionStart);
                return;
            }
            this.input.getEditableText().delete(selectionStart - 1, selectionStart);
            return;
        }
        catch (Exception exception) {
            // Any failure, such as no field having the item's name, is printed and the tap is
            // dropped.
            exception.printStackTrace();
            return;
        }
    }
}
