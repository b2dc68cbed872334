/*
 * Process-wide singleton for chat settings. It holds the application context, the MessageSettings
 * and EmojiconLookup providers, one MessageHandler, and a list of chat activities now showing.
 * MessageHandler reads the context, settings and foreground state from here to decide how to
 * alert.
 */
package com.cz2030.coolchat.im;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天全局设置：提醒设置、表情、通知，以及前台聊天界面的登记
 */
public class ChatSettingsManager {
    private static ChatSettingsManager instance = null;

    Context appContext;
    MessageSettings settingsProvider;
    private EmojiconLookup emojiconProvider;
    /**
     * Created with the manager and never replaced, so getNotifier always returns this one.
     */
    private final MessageHandler notifier = new MessageHandler(this);
    private final List<Activity> activityList = new ArrayList<Activity>();

    /**
     * ChatSdkHelper.init passes the context; later callers pass null.
     */
    public static synchronized ChatSettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatSettingsManager();
        }
        if (context != null) {
            // Each non-null call replaces the stored context with the application context rather
            // than the one passed in.
            instance.appContext = context.getApplicationContext();
        }
        return instance;
    }

    public void setSettingsProvider(MessageSettings settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public void setEmojiconProvider(EmojiconLookup emojiconProvider) {
        this.emojiconProvider = emojiconProvider;
    }

    public EmojiconLookup getEmojiconProvider() {
        return emojiconProvider;
    }

    public MessageHandler getNotifier() {
        return notifier;
    }

    /**
     * The first activity shown again clears the notification and its counts.
     */
    public synchronized void pushActivity(Activity activity) {
        // Duplicates are ignored; a new activity is inserted at index 0, so the newest comes
        // first.
        if (!activityList.contains(activity)) {
            if (activityList.isEmpty()) {
                notifier.reset();
            }
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * True while a pushed activity has not been popped.
     */
    public synchronized boolean isInForeground() {
        return !activityList.isEmpty();
    }
}
