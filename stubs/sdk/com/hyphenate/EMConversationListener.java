// Stand-in for the IM SDK's conversation listener: told on the main looper when a conversation of the logged-in user changes.
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();
}
