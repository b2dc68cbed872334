// Stand-in for the IM server: every user's conversations, contacts, calls and the groups, in memory for the whole JVM.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class EMServer {
    static final class Account {
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        // the conversations the client holds in memory (the conversation list); callers lock it while iterating
        final Map<String, EMConversation> loaded = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
        final Set<String> contacts = new LinkedHashSet<>();
        final Map<String, String> invitations = new LinkedHashMap<>();
        final List<String> blackList = new ArrayList<>();
        final Set<String> blockedGroups = new HashSet<>();
        final List<Runnable> pending = new ArrayList<>();
    }

    static final class Call {
        final String caller;
        final String callee;
        final boolean video;
        boolean accepted;

        Call(String caller, String callee, boolean video) {
            this.caller = caller;
            this.callee = callee;
            this.video = video;
        }
    }

    static final Map<String, Account> accounts = new HashMap<>();
    static final Map<String, EMGroup> groups = new LinkedHashMap<>();
    // the call each user is in, under both its caller and its callee
    static final Map<String, Call> calls = new HashMap<>();
    private static long lastId;

    private EMServer() {
    }

    static synchronized Account account(String user) {
        Account account = accounts.get(user);
        if (account == null) {
            account = new Account();
            accounts.put(user, account);
        }
        return account;
    }

    static synchronized String nextId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return Long.toString(lastId);
    }

    /** Stored conversation of the user, made when absent and create is set; a made or fetched one is held in memory. */
    static synchronized EMConversation conversation(Account account, String id, EMConversation.EMConversationType type, boolean create) {
        EMConversation conversation = account.conversations.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(id, type);
            account.conversations.put(id, conversation);
        }
        if (conversation != null) {
            account.loaded.put(id, conversation);
        }
        return conversation;
    }

    /** Runs the event on the main looper now if the user is logged in, else when the user next logs in. */
    static void tell(String user, Runnable event) {
        synchronized (EMServer.class) {
            if (!user.equals(EMClient.getInstance().getCurrentUser())) {
                account(user).pending.add(event);
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(event);
    }

    static void loggedIn(String user) {
        List<Runnable> events;
        synchronized (EMServer.class) {
            Account account = account(user);
            events = new ArrayList<>(account.pending);
            account.pending.clear();
        }
        for (Runnable event : events) {
            new Handler(Looper.getMainLooper()).post(event);
        }
    }

    /** Drops the user's conversations from memory; they stay stored. */
    static synchronized void unload(String user) {
        Account account = account(user);
        for (EMConversation conversation : account.conversations.values()) {
            conversation.unload();
        }
        account.loaded.clear();
    }
}
