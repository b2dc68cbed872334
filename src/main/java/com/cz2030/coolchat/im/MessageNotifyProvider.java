/*
 * Supplies the notifier with text, icon and launch intent for new-message notifications, and gives
 * no summary title. Texts use the message's NickName attribute, falling back to the sender id when
 * it is null or reading it throws. The intent opens the chat with the sender or group, or a call
 * screen while the helper reports a call.
 */
package com.cz2030.coolchat.im;

import android.content.Intent;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.home.conversationlist.activity.VideoCallActivity;
import com.cz2030.coolchat.home.conversationlist.activity.VoiceCallActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.model.UserDetailModel;
import com.cz2030.coolchat.util.MessageFactory;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chat.EMMessage.Type;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 消息提醒的内容
 */
class MessageNotifyProvider implements NotificationProvider {
    final ChatSdkHelper helper;

    MessageNotifyProvider(ChatSdkHelper helper) {
        this.helper = helper;
    }

    @Override
    public String getSummaryTitle(EMMessage obj) {
        return null;
    }

    /**
     * Only messageNum appears in the text. Example: sender "u1", no NickName and messageNum 3 give
     * "u1，发来了3条消息".
     */
    @Override
    public String buildDigestText(EMMessage message, int fromUsersNum, int messageNum) {
        String digestText = "";
        String userId = message.getFrom();
        String nickName = null;

        try {
            // A thrown HyphenateException lands in the catch and falls back to the sender id, the
            // same as a null nickname.
            nickName = message.getStringAttribute("NickName");
            if (nickName != null) {
                digestText = nickName + "，发来了" + messageNum + "条消息";
            } else {
                digestText = userId + "，发来了" + messageNum + "条消息";
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            digestText = userId + "，发来了" + messageNum + "条消息";
        }

        return digestText;
    }

    @Override
    public int getIconRes(EMMessage obj) {
        return R.drawable.default_avatar;
    }

    /**
     * Produces "name: digest" from MessageFactory's digest of the message.
     */
    @Override
    public String getDisplayText(EMMessage message) {

        String digestText = "";
        digestText = MessageFactory.getMessageDigest(message, helper.context);
        if (message.getType() == Type.TXT) {
            // For text messages, any two or three characters inside square brackets become [表情].
            // For example, "hi[abc]" becomes "hi[表情]".
            digestText = digestText.replaceAll("\\[.{2,3}\\]", "[表情]");
        }

        String userId = message.getFrom();
        String nickName = null;
        try {
            nickName = message.getStringAttribute("NickName");

            if (nickName != null) {
                digestText = nickName + ": " + digestText;
            } else {
                digestText = userId + ": " + digestText;
            }

        } catch (Exception e) {
            // Any Exception is caught here, not only HyphenateException, and the sender id is
            // used.
            digestText = userId + ": " + digestText;
        }

        return digestText;
    }

    /**
     * The chat intent is built first, with a UserDetailModel carrying the sender as both id and
     * nickname. While a video or voice call flag is set, a bare call-screen intent is returned
     * instead and the chat intent is dropped; video is checked first.
     */
    @Override
    public Intent buildIntent(EMMessage message) {
        Intent intent = new Intent(helper.context, ChatActivity.class);
        // single chat
        UserDetailModel model = new UserDetailModel();
        model.setUserId(message.getFrom());
        model.setNickName(message.getFrom());
        intent.putExtra("model", model);

        if (helper.inVideoCall) {
            return new Intent(helper.context, VideoCallActivity.class);
        } else if (helper.inVoiceCall) {
            return new Intent(helper.context, VoiceCallActivity.class);
        }

        // A one-to-one chat targets the sender. Any other type targets getTo, the group id. Only
        // GroupChat also sets CHATTYPE_GROUP, so another chat type gets no chat-type extra.
        ChatType chatType = message.getChatType();
        if (chatType == ChatType.Chat) { // single chat message
            intent.putExtra(PreferenceModel.EXTRA_USER_ID, message.getFrom());
            intent.putExtra(PreferenceModel.EXTRA_CHAT_TYPE, PreferenceModel.CHATTYPE_SINGLE);
        } else { // group chat message
            // message.getTo() is the group id
            intent.putExtra(PreferenceModel.EXTRA_USER_ID, message.getTo());
            if (chatType == ChatType.GroupChat) {
                intent.putExtra(PreferenceModel.EXTRA_CHAT_TYPE, PreferenceModel.CHATTYPE_GROUP);
            }

        }
        return intent;
    }
}
