// Stand-in for the IM SDK's attachment body (file, voice, video, image): a local file, its thumbnail, length, size, uploaded url and secret.
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Parcel;

import java.io.File;
import java.util.UUID;

public abstract class EMFileMessageBody extends EMMessageBody {
    String localUrl;
    String thumbnailPath;
    String remoteUrl;
    int length;
    long fileSize;
    String secret;

    EMFileMessageBody(String localUrl, String thumbnailPath, int length) {
        this.localUrl = localUrl;
        this.thumbnailPath = thumbnailPath;
        this.length = length;
        this.fileSize = localUrl == null ? 0 : new File(localUrl).length();
    }

    EMFileMessageBody(Parcel in) {
        this(in.readString(), in.readString(), in.readInt());
        remoteUrl = in.readString();
        fileSize = in.readLong();
        secret = in.readString();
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

    public String getSecret() {
        return secret;
    }

    public String getFileName() {
        return localUrl == null ? null : new File(localUrl).getName();
    }

    /** The in-process server keeps the file where it is, so its url is the file's own; it hands out a share secret with it. */
    void upload() {
        if (remoteUrl == null && localUrl != null) {
            remoteUrl = Uri.fromFile(new File(localUrl)).toString();
            secret = UUID.randomUUID().toString();
        }
    }

    abstract int tag();

    @Override
    void writeTo(Parcel out) {
        out.writeInt(tag());
        out.writeString(localUrl);
        out.writeString(thumbnailPath);
        out.writeInt(length);
        out.writeString(remoteUrl);
        out.writeLong(fileSize);
        out.writeString(secret);
    }

    @Override
    public String toString() {
        return "file:" + localUrl;
    }
}
