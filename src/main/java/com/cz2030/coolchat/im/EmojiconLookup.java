/*
 * Finds an Emojicon by identity code and exposes extra values.
 */
package com.cz2030.coolchat.im;

import java.util.Map;

/**
 * 按表情id查找表情
 */
public interface EmojiconLookup {
    Emojicon findEmojicon(String emojiconIdentityCode);

    Map<String, Object> getExtras();
}
