/*
 * Receives a finished voice recording from the recorder view. It gives back the audio focus
 * requested when recording began, sends the file as a voice message, and logs its path and length.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.widget.VoiceRecordListener;

class VoiceRecordCallback implements VoiceRecordListener {
    final ChatInputListener parent;

    VoiceRecordCallback(ChatInputListener parent) {
        this.parent = parent;
    }

    @Override
    public void onVoiceRecorded(String voiceFilePath, int voiceTimeLength) {
        // Focus is released before sending, so music paused by the transient focus request can
        // resume.
        parent.chatFragment.audioManager.abandonAudioFocus(parent.chatFragment.audioFocusListener);
        parent.chatFragment.sendVoiceMessage(voiceFilePath, voiceTimeLength);
        Logger.debug(parent.chatFragment.logTag, "voiceFilePath=" + voiceFilePath);
        Logger.debug(parent.chatFragment.logTag, "voiceTimeLength=" + voiceTimeLength);
        Logger.debug(parent.chatFragment.logTag, "---------");
    }
}
