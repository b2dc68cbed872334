// Stand-in for the IM SDK's message (Parcelable, so it can travel in an Intent).
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EMMessage implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private String msgId;
    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private final Direct direct;
    private volatile Status status = Status.CREATE;
    private String from;
    private String to;
    private final long msgTime;
    boolean unread;
    volatile boolean acked;
    private volatile boolean listened;
    volatile EMCallBack statusCallback;
    private final HashMap<String, Object> attributes = new HashMap<>();
    private EMMessageBody body;

    private EMMessage(String msgId, Type type, Direct direct, long msgTime) {
        this.msgId = msgId;
        this.type = type;
        this.direct = direct;
        this.msgTime = msgTime;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(EMServer.nextId(), type, Direct.SEND, System.currentTimeMillis());
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(EMServer.nextId(), type, Direct.RECEIVE, System.currentTimeMillis());
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    private static EMMessage createSendMessage(Type type, String to, EMMessageBody body) {
        EMMessage message = createSendMessage(type);
        message.setReceipt(to);
        message.body = body;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, to, new EMTextMessageBody(content));
    }

    /** Null when the file does not exist, as for every attachment message. */
    public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
        return exists(filePath) ? createSendMessage(Type.VOICE, to, new EMVoiceMessageBody(filePath, length)) : null;
    }

    /**
     * Here sendOriginalImage is ignored and the image file is always sent as it is, whereas the
     * SDK compresses the image before upload when the flag is false.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return exists(filePath) ? createSendMessage(Type.IMAGE, to, new EMImageMessageBody(filePath)) : null;
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int length, String to) {
        return exists(videoPath) ? createSendMessage(Type.VIDEO, to, new EMVideoMessageBody(videoPath, thumbPath, length)) : null;
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return createSendMessage(Type.LOCATION, to, new EMLocationMessageBody(latitude, longitude, address));
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return exists(filePath) ? createSendMessage(Type.FILE, to, new EMNormalFileMessageBody(filePath)) : null;
    }

    private static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The copy that reaches a recipient: same id, time, content and attributes, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(msgId, type, Direct.RECEIVE, msgTime);
        copy.chatType = chatType;
        copy.status = Status.SUCCESS;
        copy.from = from;
        copy.to = to;
        copy.unread = true;
        copy.attributes.putAll(attributes);
        copy.body = body;
        return copy;
    }

    /** The id of the conversation this message belongs to on its owner's side. */
    String conversationId() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }

    EMConversation.EMConversationType conversationType() {
        return chatType == ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }

    public void setReceipt(String to) {
        this.to = to == null ? null : to.toLowerCase();
    }

    public void setFrom(String from) {
        this.from = from == null ? null : from.toLowerCase();
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** Told the outcome when the message is sent. */
    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    /** Whether a read ack was sent (received message) or came back (sent message). */
    public boolean isAcked() {
        return acked;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public void setAttribute(String key, boolean value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        synchronized (attributes) {
            Object value = attributes.get(key);
            return value instanceof Boolean ? (Boolean) value : defaultValue;
        }
    }

    public String getStringAttribute(String key) throws HyphenateException {
        synchronized (attributes) {
            if (!attributes.containsKey(key)) {
                throw new HyphenateException(204, "attribute " + key + " not found");
            }
            Object value = attributes.get(key);
            return value == null ? null : value.toString();
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            Object value = attributes.get(key);
            return value == null ? defaultValue : value.toString();
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(msgId);
        out.writeInt(type.ordinal());
        out.writeInt(direct.ordinal());
        out.writeLong(msgTime);
        out.writeInt(chatType.ordinal());
        out.writeInt(status.ordinal());
        out.writeString(from);
        out.writeString(to);
        out.writeInt(unread ? 1 : 0);
        out.writeInt(acked ? 1 : 0);
        out.writeInt(listened ? 1 : 0);
        synchronized (attributes) {
            out.writeMap(attributes);
        }
        if (body == null) {
            out.writeInt(0);
        } else {
            body.writeTo(out);
        }
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage(in.readString(), Type.values()[in.readInt()], Direct.values()[in.readInt()], in.readLong());
            message.chatType = ChatType.values()[in.readInt()];
            message.status = Status.values()[in.readInt()];
            message.from = in.readString();
            message.to = in.readString();
            message.unread = in.readInt() != 0;
            message.acked = in.readInt() != 0;
            message.listened = in.readInt() != 0;
            in.readMap(message.attributes, EMMessage.class.getClassLoader());
            message.body = EMMessageBody.readFrom(in);
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
