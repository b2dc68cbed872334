/*
 * Receives audio focus change callbacks for the ChatFragment whose reference it keeps.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	final ChatFragment chatFragment;

	AudioFocusListener(ChatFragment chatFragment){
		this.chatFragment = chatFragment;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
	}
}
