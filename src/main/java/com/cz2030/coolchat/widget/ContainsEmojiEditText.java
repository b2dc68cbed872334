/*
 * An EditText that attaches an EmojiTextWatcher in every constructor. It also offers a static
 * check that reports whether a string holds any char outside a set of allowed UTF-16 values.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ContainsEmojiEditText extends EditText {
    Context context;

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        addEmojiWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addEmojiWatcher();
    }

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        addEmojiWatcher();
    }

    private void addEmojiWatcher() {
        this.addTextChangedListener(new EmojiTextWatcher(this));
    }

    /**
     * The string is scanned one UTF-16 char at a time, and the first char that fails isValidChar
     * ends the scan with true. Surrogate halves (0xD800 to 0xDFFF) fail the check, so any
     * character stored as a surrogate pair is flagged. So is a control char other than 0, tab, LF
     * or CR, as well as 0xFFFE and 0xFFFF. "a\tb" gives false, and an empty string gives false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        boolean isEmoji = false;

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                isEmoji = true;
                break;
            }
        }
        return isEmoji;
    }

    private static boolean isValidChar(char cp) {
        // Basic Multilingual Plane excluding surrogate pairs
        return (cp == 0x0) || (cp == 0x9) || (cp == 0xA) || (cp == 0xD)
                || ((cp >= 0x20) && (cp <= 0xD7FF)) || ((cp >= 0xE000) && (cp <= 0xFFFD))
                // supplementary planes
                || ((cp >= 0x10000) && (cp <= 0x10FFFF));
    }

    String text;
    boolean hasEmoji;
}
