// Stand-in for the IM SDK's message body base type.
package com.hyphenate.chat;

import android.os.Parcel;

public abstract class EMMessageBody {
    static final int TEXT = 1, FILE = 2, IMAGE = 3, LOCATION = 4, CMD = 5, VOICE = 6, VIDEO = 7;

    abstract void writeTo(Parcel out);

    static EMMessageBody readFrom(Parcel in) {
        switch (in.readInt()) {
            case TEXT:
                return new EMTextMessageBody(in.readString());
            case FILE:
                return new EMNormalFileMessageBody(in);
            case VOICE:
                return new EMVoiceMessageBody(in);
            case VIDEO:
                return new EMVideoMessageBody(in);
            case IMAGE:
                return new EMImageMessageBody(in);
            case LOCATION:
                return new EMLocationMessageBody(in.readDouble(), in.readDouble(), in.readString());
            case CMD:
                return new EMCmdMessageBody(in.readString());
            default:
                return null;
        }
    }
}
