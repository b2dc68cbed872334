/*
 * Per-message alert switches that the chat layer asks before alerting: speaker, vibration, sound
 * and whether to notify at all.
 */
package com.cz2030.coolchat.im;

import com.hyphenate.chat.EMMessage;

/**
 * 消息提醒的设置：扬声器、震动、声音、是否提醒
 */
public interface MessageSettings {
    boolean isSpeakerOn();

    boolean isVibrateOn(EMMessage message);

    boolean isSoundOn(EMMessage message);

    boolean shouldNotify(EMMessage message);
}
