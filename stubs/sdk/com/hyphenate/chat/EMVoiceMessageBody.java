// Stand-in for the IM SDK's voice message body: a recorded file and its length in seconds.
package com.hyphenate.chat;

import android.os.Parcel;

public class EMVoiceMessageBody extends EMFileMessageBody {
    EMVoiceMessageBody(String localUrl, int length) {
        super(localUrl, null, length);
    }

    EMVoiceMessageBody(Parcel in) {
        super(in);
    }

    public int getLength() {
        return length;
    }

    @Override
    int tag() {
        return VOICE;
    }

    @Override
    public String toString() {
        return "voice:" + localUrl;
    }
}
