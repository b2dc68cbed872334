package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;

import com.cz2030.coolchat.widget.chat.ChatInputMenu;
import com.hyphenate.chat.EMMessage;

/**
 * chat event listener interface
 */
public interface ChatEventListener {
    /**
     * sets extra attributes on a message before it is sent
     */
    void onSetMessageAttributes(EMMessage message);

    /**
     * long click event
     */
    boolean onItemLongClick(int position, View view);

    /**
     * rows for custom messages, or null
     */
    ChatInputMenu getCustomChatRowProvider();
}
