/*
 * Holds the single ImageView of a chat background grid cell, plus the adapter that owns it.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.widget.ImageView;

class ChatBackgroundHolder {
    ImageView background;

    final ChatBackgroundAdapter adapter;

    ChatBackgroundHolder(ChatBackgroundAdapter adapter) {
        this.adapter = adapter;
    }
}
