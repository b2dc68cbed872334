// Stand-in for the IM SDK's attachment body (file, voice, video): a local file, its thumbnail, length and uploaded url.
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Parcel;

import java.io.File;

public class EMFileMessageBody extends EMMessageBody {
    String localUrl;
    String thumbnailPath;
    String remoteUrl;
    int length;

    EMFileMessageBody(String localUrl, String thumbnailPath, int length) {
        this.localUrl = localUrl;
        this.thumbnailPath = thumbnailPath;
        this.length = length;
    }

    EMFileMessageBody(Parcel in) {
        this(in.readString(), in.readString(), in.readInt());
        remoteUrl = in.readString();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String thumbnailLocalPath() {
        return thumbnailPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** The in-process server keeps the file where it is, so its url is the file's own. */
    void upload() {
        if (remoteUrl == null && localUrl != null) {
            remoteUrl = Uri.fromFile(new File(localUrl)).toString();
        }
    }

    int tag() {
        return FILE;
    }

    @Override
    void writeTo(Parcel out) {
        out.writeInt(tag());
        out.writeString(localUrl);
        out.writeString(thumbnailPath);
        out.writeInt(length);
        out.writeString(remoteUrl);
    }

    @Override
    public String toString() {
        return "file:" + localUrl;
    }
}
