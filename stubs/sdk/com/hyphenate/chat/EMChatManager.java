// Stand-in for the IM SDK's chat manager: sends messages through the in-memory server and keeps the user's conversations.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        if (!conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    private void conversationsUpdated() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EMConversationListener listener : conversationListeners) {
                listener.onCoversationUpdate();
            }
        });
    }

    public void loadAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return;
        }
        synchronized (EMServer.class) {
            EMServer.Account account = EMServer.account(me);
            for (EMConversation conversation : account.conversations.values()) {
                conversation.loadLast();
                account.loaded.put(conversation.getUserName(), conversation);
            }
        }
    }

    /** The conversations held in memory, keyed by peer name or group id; lock the map while iterating it. */
    public Map<String, EMConversation> getAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        return me == null ? Collections.synchronizedMap(new HashMap<String, EMConversation>()) : EMServer.account(me).loaded;
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || id == null) {
            return null;
        }
        return EMServer.conversation(EMServer.account(me), id.toLowerCase(), type, createIfNotExists);
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || id == null) {
            return false;
        }
        synchronized (EMServer.class) {
            EMServer.Account account = EMServer.account(me);
            EMConversation conversation = account.conversations.get(id);
            account.loaded.remove(id);
            if (conversation == null) {
                return false;
            }
            if (deleteMessages) {
                account.conversations.remove(id);
            } else {
                conversation.unload();
            }
        }
        conversationsUpdated();
        return true;
    }

    /** Stores the message in the sender's and the recipients' conversations, sets its status and tells the listeners. */
    public void sendMessage(final EMMessage message) {
        // Delivery runs on the calling thread, and the status callback fires before this method
        // returns, while the real SDK sends in the background and calls back from another thread.
        message.setStatus(EMMessage.Status.INPROGRESS);
        boolean sent = deliver(message);
        message.setStatus(sent ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        if (!sent && message.getType() != EMMessage.Type.CMD && message.getTo() != null && message.getFrom() != null) {
            // a refused message stays in the sender's conversation, marked failed, for a resend
            saveMessage(message);
        }
        EMCallBack callback = message.statusCallback;
        if (callback != null) {
            if (sent) {
                callback.onSuccess();
            } else {
                callback.onError(500, "message not delivered");
            }
        }
        if (sent && message.getType() != EMMessage.Type.CMD) {
            conversationsUpdated();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageChanged(message, message.status());
            }
        });
    }

    private boolean deliver(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        String to = message.getTo();
        if (me == null || to == null || !me.equals(message.getFrom())) {
            return false;
        }
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        List<String> recipients = new ArrayList<>();
        synchronized (EMServer.class) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                EMGroup group = EMServer.groups.get(to);
                if (group == null || !group.members.contains(me)) {
                    return false;
                }
                for (String member : group.members) {
                    if (!member.equals(me) && !EMServer.account(member).blockedGroups.contains(to)) {
                        recipients.add(member);
                    }
                }
            } else {
                if (EMServer.account(to).blackList.contains(me)) {
                    return false;
                }
                recipients.add(to);
            }
            if (message.getBody() instanceof EMFileMessageBody) {
                ((EMFileMessageBody) message.getBody()).upload();
            }
            if (!cmd) {
                EMServer.conversation(EMServer.account(me), to, message.conversationType(), true).add(message);
            }
            for (String recipient : recipients) {
                EMMessage copy = message.receivedCopy();
                if (!cmd) {
                    EMServer.conversation(EMServer.account(recipient), copy.conversationId(), copy.conversationType(), true).add(copy);
                }
                final List<EMMessage> received = Collections.singletonList(copy);
                EMServer.tell(recipient, () -> EMClient.getInstance().chatManager().tellReceived(received, cmd));
            }
        }
        return true;
    }

    void tellReceived(List<EMMessage> messages, boolean cmd) {
        for (EMMessageListener listener : messageListeners) {
            if (cmd) {
                listener.onCmdMessageReceived(messages);
            } else {
                listener.onMessageReceived(messages);
            }
        }
        if (!cmd) {
            for (EMConversationListener listener : conversationListeners) {
                listener.onCoversationUpdate();
            }
        }
    }

    /** The reader acks a message from a peer as read: both copies are marked and the sender is told. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException(201, "not logged in");
        }
        EMMessage mine = getMessage(messageId);
        if (mine != null) {
            mine.acked = true;
        }
        String sender = to.toLowerCase();
        final EMMessage sent;
        synchronized (EMServer.class) {
            EMConversation conversation = EMServer.account(sender).conversations.get(me);
            sent = conversation == null ? null : conversation.find(messageId);
        }
        if (sent == null) {
            return;
        }
        sent.acked = true;
        EMServer.tell(sender, () -> {
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageReadAckReceived(Collections.singletonList(sent));
            }
        });
    }

    /** Copies the file at remoteUrl (a file:// url, a local path or an http(s) url fetched with the headers) to localPath on a worker thread. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers, final EMCallBack callback) {
        new Thread(() -> {
            File target = new File(localPath);
            try {
                InputStream in;
                long total;
                if (remoteUrl.startsWith("http://") || remoteUrl.startsWith("https://")) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        connection.disconnect();
                        callback.onError(code, "download failed: HTTP " + code);
                        return;
                    }
                    in = connection.getInputStream();
                    total = connection.getContentLengthLong();
                } else {
                    File source = remoteUrl.startsWith("file:") ? new File(URI.create(remoteUrl)) : new File(remoteUrl);
                    in = new FileInputStream(source);
                    total = source.length();
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            callback.onProgress((int) (done * 100 / total), null);
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                target.delete();
                callback.onError(400, "download failed: " + e.getMessage());
                return;
            }
            callback.onSuccess();
        }).start();
    }

    /** Stores a locally built message in the logged-in user's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || message.conversationId() == null) {
            return;
        }
        EMServer.conversation(EMServer.account(me), message.conversationId(), message.conversationType(), true).add(message);
    }

    public EMMessage getMessage(String msgId) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return null;
        }
        synchronized (EMServer.class) {
            for (EMConversation conversation : EMServer.account(me).conversations.values()) {
                EMMessage message = conversation.find(msgId);
                if (message != null) {
                    return message;
                }
            }
        }
        return null;
    }
}
