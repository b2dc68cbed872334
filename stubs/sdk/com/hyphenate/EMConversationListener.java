// Stand-in for the IM SDK's conversation listener (the app only keeps one in a field).
package com.hyphenate;

public interface EMConversationListener {
}
