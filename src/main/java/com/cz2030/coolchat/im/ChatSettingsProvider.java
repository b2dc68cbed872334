/*
 * Answers the notifier's questions about speaker, vibration, sound and notification by reading the
 * helper's demoModel on each call, so setting changes apply to the next message. Only shouldNotify
 * looks at the message itself, to apply per-chat mute lists.
 */
package com.cz2030.coolchat.im;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;

import java.util.List;

/**
 * Provide global settings and states for ChatSdk
 */
class ChatSettingsProvider implements MessageSettings {
    final ChatSdkHelper helper;

    ChatSettingsProvider(ChatSdkHelper helper) {
        this.helper = helper;
    }


    @Override
    public boolean isSpeakerOn() {
        return helper.demoModel.getSettingMsgSpeaker();
    }

    @Override
    public boolean isVibrateOn(EMMessage message) {
        return helper.demoModel.getSettingMsgVibrate();
    }

    @Override
    public boolean isSoundOn(EMMessage message) {
        return helper.demoModel.getSettingMsgSound();
    }

    /**
     * A null message gets the global switch alone. With the switch on, a one-to-one message is
     * checked by sender against getDisabledIds. Any other chat type is checked by recipient
     * against getDisabledGroups, and a null list mutes nothing. Example: switch on, a group
     * message to "g1" and disabled groups ["g1"] give false.
     */
    @Override
    public boolean shouldNotify(EMMessage message) {

        if (message == null)
            return helper.demoModel.getSettingMsgNotification();

        if (helper.demoModel.getSettingMsgNotification()) {

            String chatUsename = null;
            List<String> notNotifyIds = null;
            // get user or group id which was blocked to show message notifications
            if (message.getChatType() == ChatType.Chat) {
                chatUsename = message.getFrom();
                notNotifyIds = helper.demoModel.getDisabledIds();
            } else {
                chatUsename = message.getTo();
                notNotifyIds = helper.demoModel.getDisabledGroups();
            }

            if (notNotifyIds == null || !notNotifyIds.contains(chatUsename)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
