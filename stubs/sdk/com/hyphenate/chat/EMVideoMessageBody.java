// Stand-in for the IM SDK's video message body: a video file, its thumbnail, duration in seconds and size.
package com.hyphenate.chat;

import android.os.Parcel;

public class EMVideoMessageBody extends EMFileMessageBody {
    EMVideoMessageBody(String localUrl, String thumbnailPath, int duration) {
        super(localUrl, thumbnailPath, duration);
    }

    EMVideoMessageBody(Parcel in) {
        super(in);
    }

    public String getLocalThumb() {
        return thumbnailPath;
    }

    public int getDuration() {
        return length;
    }

    public long getVideoFileLength() {
        return fileSize;
    }

    @Override
    int tag() {
        return VIDEO;
    }

    @Override
    public String toString() {
        return "video:" + localUrl;
    }
}
