/*
 * A touch on the view it is attached to hides the ChatFragment's soft keyboard and its extended
 * input menu.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatFragment chatFragment;

    ChatTouchListener(ChatFragment chatFragment)
    {
        this.chatFragment = chatFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        chatFragment.hideSoftKeyboard();
        chatFragment.inputMenu.hideExtendMenu();
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
