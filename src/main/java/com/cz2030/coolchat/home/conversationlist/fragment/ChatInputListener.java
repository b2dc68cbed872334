/*
 * Forwards chat input menu events to its ChatFragment. Typed text and emoji items become outgoing
 * messages, and touches on the record control go to the fragment's voice recorder view. Before
 * each touch is handled, transient music-stream focus is requested if music is playing, and the
 * VoiceRecordCallback created here abandons focus once a recording is sent.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import com.cz2030.coolchat.im.Emojicon;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.widget.ChatInputMenuListener;

class ChatInputListener implements ChatInputMenuListener {
    final ChatFragment chatFragment;

    ChatInputListener(ChatFragment chatFragment){
        this.chatFragment = chatFragment;
    }

    @Override
    public void onSendText(String s) {
        chatFragment.sendTextMessage(s);
        Logger.debug(chatFragment.logTag, s);

    }


    @Override
    public void onSendItem(Emojicon emojicon) {
        chatFragment.sendExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
    }

    @Override
    public boolean onRecordTouch(View v, MotionEvent event) {
        if (chatFragment.audioManager != null) {
            // 检查是否有音乐在播放,如果是则请求暂时的音频焦点
            if (chatFragment.audioManager.isMusicActive()){
                // Focus is only requested while music is active, so a touch with no music playing
                // makes no focus request.
                chatFragment.audioManager.requestAudioFocus(chatFragment.audioFocusListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }


        }
        // Each touch event builds a fresh VoiceRecordCallback, and the recorder view's return
        // value is passed straight back as this method's result.
        return chatFragment.voiceRecorderView.onPressToSpeakTouch(v, event, new VoiceRecordCallback(this));
    }
}
