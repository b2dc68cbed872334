// Stand-in for the IM SDK's plain file message body: a file and its size.
package com.hyphenate.chat;

import android.os.Parcel;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    EMNormalFileMessageBody(String localUrl) {
        super(localUrl, null, 0);
    }

    EMNormalFileMessageBody(Parcel in) {
        super(in);
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    int tag() {
        return FILE;
    }
}
