// Stand-in for the IM SDK's image message body.
package com.hyphenate.chat;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;

public class EMImageMessageBody extends EMFileMessageBody {
    EMImageMessageBody(String localUrl) {
        super(localUrl, null, 0);
    }

    EMImageMessageBody(Parcel in) {
        super(in);
    }

    /** Writes a scaled-down copy under the image directory as the thumbnail; keeps the full image when that fails. */
    @Override
    void upload() {
        super.upload();
        if (thumbnailPath != null) {
            return;
        }
        thumbnailPath = localUrl;
        Bitmap bitmap = ImageUtils.decodeScaleImage(localUrl, 200, 200);
        if (bitmap == null) {
            return;
        }
        File thumbnail = new File(PathUtil.getInstance().getImagePath(), "th" + new File(localUrl).getName());
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            thumbnailPath = thumbnail.getAbsolutePath();
        } catch (Exception e) {
            thumbnail.delete();
        }
    }

    @Override
    int tag() {
        return IMAGE;
    }

    @Override
    public String toString() {
        return "image:" + localUrl;
    }
}
