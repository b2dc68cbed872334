/*
 * Resolves an emoji identity code to its Emojicon by searching EmojiconManager's list in order. It
 * returns the first entry whose code equals the argument, or null if none matches.
 */
package com.cz2030.coolchat.im;

import com.cz2030.coolchat.widget.chat.EmojiconManager;

import java.util.List;
import java.util.Map;

/**
 * 添加表情所需提供的资源数据
 */
class EmojiconProvider implements EmojiconLookup {
    final ChatSdkHelper helper;

    EmojiconProvider(ChatSdkHelper helper) {
        this.helper = helper;
    }

    @Override
    public Emojicon findEmojicon(String emojiconIdentityCode) {
        List<Emojicon> emojiconList = EmojiconManager.getInstance().getEmojiconList();
        Emojicon emojicon = null;
        for (Emojicon item : emojiconList) {
            if (item.getIdentityCode().equals(emojiconIdentityCode)) {
                emojicon = item;
                break;
            }
        }
        return emojicon;
    }

    @Override
    public Map<String, Object> getExtras() {
        // Returns null rather than an empty map, so callers must check for it.
        return null;
    }
}
