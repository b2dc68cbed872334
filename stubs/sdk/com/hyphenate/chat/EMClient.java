// Stand-in for the IM SDK's client entry point (in-process, in-memory; one client per JVM).
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private EMOptions options = new EMOptions();
    private boolean debugMode;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Signs in under the given name (ids are lower case); the callback runs on the calling thread. */
    public void login(String username, String password, EMCallBack callback) {
        // The password is never checked, so any name logs in, while the real SDK authenticates
        // name and password with the server.
        if (username == null || username.trim().isEmpty()) {
            callback.onError(101, "invalid user name");
            return;
        }
        String user = username.trim().toLowerCase();
        if (currentUser != null) {
            EMServer.unload(currentUser);
        }
        EMServer.unload(user);
        currentUser = user;
        if (debugMode) {
            Log.d("EMClient", "login: " + user);
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
        EMServer.loggedIn(user);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        String user = currentUser;
        currentUser = null;
        if (user != null) {
            EMServer.unload(user);
        }
        if (debugMode) {
            Log.d("EMClient", "logout: " + user);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * This is true whenever a user is logged in, while the real SDK reports the live server
     * connection here.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMOptions getOptions() {
        return options;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public Context getContext() {
        return context;
    }
}
