/*
 * Reacts to an incoming phone call during a voice call. Only CALL_STATE_RINGING is handled. When
 * activity.inCall is true, it stops the chronometer if there is one and sends message 4 to
 * callHandler. Otherwise it sends message 3. Idle and off-hook states do nothing.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class VoicePhoneStateListener extends PhoneStateListener {
    final VoiceCallActivity activity;

    VoicePhoneStateListener(VoiceCallActivity activity) {
        this.activity = activity;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (activity.inCall) {
                    if (activity.chronometer != null) {
                        activity.chronometer.stop();
                    }
                    activity.callHandler.sendEmptyMessage(4);
                } else {
                    activity.callHandler.sendEmptyMessage(3);
                    return;
                }
        }
    }
}
