/*
 * Calls ConversationFragment.restoreWindowAlpha on every dismissal of the popup it is set on,
 * whether the popup is closed by an outside tap, the back key or code.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.widget.PopupWindow;

/**
 * Undims the window when the add popup closes.
 */
class ConversationPopupDismissListener implements PopupWindow.OnDismissListener {
    final ConversationFragment fragment;

    ConversationPopupDismissListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.restoreWindowAlpha();
    }
}
