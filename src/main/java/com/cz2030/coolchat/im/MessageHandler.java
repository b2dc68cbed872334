/*
 * Alerts the user to new chat messages. ChatSettingsManager owns one instance. onNewMessage asks
 * the manager's MessageSettings whether to alert; it posts or updates a single status-bar
 * notification only while no chat activity is pushed, then vibrates and plays the notification
 * sound as the settings allow. The sender set and message count grow with each notification; reset
 * clears them, and ChatSettingsManager calls it when a chat activity is pushed onto an empty list.
 * An optional NotificationProvider can replace the title, text, ticker, icon and tap intent.
 */
package com.cz2030.coolchat.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import com.cz2030.coolchat.AppApplication;
import com.hyphenate.chat.EMMessage;

import java.util.HashSet;

/**
 * 新消息提醒：后台时在通知栏显示，并按设置震动、播放提示音
 */
public class MessageHandler {
    /**
     * Every message reuses this id, so each notify replaces the previous notification and reset's
     * cancel removes it; it is also the PendingIntent request code.
     */
    private static final int NOTIFY_ID = 365;
    /**
     * Channel id for API 26 and later, created before each notification is built.
     */
    private static final String CHANNEL_ID = "chat_message";

    final ChatSettingsManager manager;
    private NotificationProvider notificationProvider;
    /**
     * Distinct sender ids since the last reset; a repeat sender counts once.
     */
    private final HashSet<String> fromUsers = new HashSet<String>();
    /**
     * Messages notified since the last reset.
     */
    private int notificationNum = 0;
    /**
     * Loaded once and reused; a tone that is already playing is not restarted.
     */
    private Ringtone ringtone;

    MessageHandler(ChatSettingsManager manager) {
        this.manager = manager;
    }

    public void setNotificationProvider(NotificationProvider notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    /**
     * Muted senders and groups are skipped. The notification bar is used only while no chat
     * activity is in the foreground.
     */
    public void onNewMessage(EMMessage message) {
        MessageSettings settings = manager.settingsProvider;
        // Without a settings provider, every message alerts.
        if (settings != null && !settings.shouldNotify(message)) {
            return;
        }
        // Read before this object's lock is taken; isInForeground synchronizes on the manager, not
        // on this handler.
        boolean inForeground = manager.isInForeground();
        synchronized (this) {
            if (!inForeground) {
                sendNotification(message);
            }
            // Sound and vibration happen in the foreground too; only the status-bar notification
            // depends on foreground state.
            vibrateAndPlayTone(message);
        }
    }

    /**
     * Nothing happens while the ringer is silent.
     */
    public void vibrateAndPlayTone(EMMessage message) {
        Context context = manager.appContext;
        MessageSettings settings = manager.settingsProvider;
        // appContext must already be set by a getInstance call with a non-null context.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        // Null settings means vibration and sound are both on.
        if (settings == null || settings.isVibrateOn(message)) {
            Vibrator vibrator = AppApplication.getInstance().vibrator;
            if (vibrator != null) {
                // Pattern in ms: wait 0, vibrate 180, pause 80, vibrate 120; repeat index -1 plays
                // it once.
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
        if (settings == null || settings.isSoundOn(message)) {
            if (ringtone == null) {
                // The default notification sound; getRingtone can return null, which the next
                // check handles.
                ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
            if (ringtone != null && !ringtone.isPlaying()) {
                ringtone.play();
            }
        }
    }

    synchronized void reset() {
        fromUsers.clear();
        notificationNum = 0;
        // With no context ever given, the counts are still cleared but no cancel is attempted.
        if (manager.appContext != null) {
            ((NotificationManager) manager.appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        }
    }

    /**
     * One notification for all messages, counting senders and messages since the last reset.
     * A null or 0 from the provider falls back to the app's label, icon and launch intent.
     */
    private void sendNotification(EMMessage message) {
        Context context = manager.appContext;
        NotificationProvider provider = notificationProvider;
        fromUsers.add(message.getFrom());
        // The counts rise before the text is built. The first message reads 1 contact and 1
        // message, a second from another sender gives 2 and 2, and a third from a repeat sender
        // gives 2 and 3.
        notificationNum++;

        String appLabel = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        String title = provider == null ? null : provider.getSummaryTitle(message);
        if (title == null) {
            title = appLabel;
        }
        String content = provider == null ? null : provider.buildDigestText(message, fromUsers.size(), notificationNum);
        if (content == null) {
            // The fallback text states how many contacts sent how many messages, using the counts
            // above.
            content = fromUsers.size() + "个联系人，发来了" + notificationNum + "条消息";
        }
        String ticker = provider == null ? null : provider.getDisplayText(message);
        int icon = provider == null ? 0 : provider.getIconRes(message);
        if (icon == 0) {
            icon = context.getApplicationInfo().icon;
        }
        Intent intent = provider == null ? null : provider.buildIntent(message);
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // API 23 and later also mark the intent immutable; FLAG_UPDATE_CURRENT makes the reused
        // request code carry the newest intent.
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent, flags);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appLabel, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Auto-cancel removes the notification once tapped; the ticker stays null unless a
        // provider gives one.
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(content).setTicker(ticker)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }
}
