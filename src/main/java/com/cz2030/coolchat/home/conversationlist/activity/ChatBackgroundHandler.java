package com.cz2030.coolchat.home.conversationlist.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.home.conversationlist.fragment.ChatFragment;

/**
 * Reloads the chat background from ChatActivity.bgPath. Only what == 0 falls through to the
 * decode.
 */
class ChatBackgroundHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 0:
        }

        // If the file cannot be decoded, BitmapFactory returns null, and the view is then given no
        // image. A chat closed before the download ends has no view left.
        if (ChatFragment.chatBackground == null) return;
        ChatFragment.chatBackground.setImageBitmap(BitmapFactory.decodeFile(ChatActivity.bgPath));
    }
}
