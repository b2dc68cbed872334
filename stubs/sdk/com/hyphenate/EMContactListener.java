// Stand-in for the IM SDK's listener of contact events concerning the logged-in user (told on the main looper).
package com.hyphenate;

public interface EMContactListener {
    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);

    void onContactAdded(String username);

    void onContactDeleted(String username);
}
