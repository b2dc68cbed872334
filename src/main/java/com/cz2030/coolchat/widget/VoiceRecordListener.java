package com.cz2030.coolchat.widget;

/**
 * A voice message was recorded to filePath, seconds long.
 */
public interface VoiceRecordListener {
	void onVoiceRecorded(String filePath, int seconds);
}
