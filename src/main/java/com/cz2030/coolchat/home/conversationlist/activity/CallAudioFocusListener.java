/*
 * Audio focus listener bound to a CallActivity; it takes no action on any focus change, so the
 * call is left as it is.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.media.AudioManager;

class CallAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final CallActivity activity;

    CallAudioFocusListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
