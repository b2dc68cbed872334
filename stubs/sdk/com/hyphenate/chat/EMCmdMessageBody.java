// Stand-in for the IM SDK's command (transparent) message body.
package com.hyphenate.chat;

import android.os.Parcel;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    void writeTo(Parcel out) {
        out.writeInt(CMD);
        out.writeString(action);
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
