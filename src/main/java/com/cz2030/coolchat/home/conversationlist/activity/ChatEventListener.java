package com.cz2030.coolchat.home.conversationlist.activity;

import android.view.View;

import com.cz2030.coolchat.widget.chat.ChatInputMenu;
import com.hyphenate.chat.EMMessage;

/**
 * chat event listener interface
 */
public interface ChatEventListener {
    /**
     * send message
     */
    void sendMessage(EMMessage message);

    /**
     * long click event
     */
    boolean onItemLongClick(int position, View view);

    /**
     * get ChatInputMenu
     */
    ChatInputMenu getInputMenu();
}
