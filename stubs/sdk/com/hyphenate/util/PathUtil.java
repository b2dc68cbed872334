// Stand-in for the IM SDK's storage directories (under the app's files dir, or java.io.tmpdir before init).
package com.hyphenate.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    private File directory(String name) {
        Context context = EMClient.getInstance().getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        String user = EMClient.getInstance().getCurrentUser();
        File dir = new File(new File(base, "hyphenate"), (user != null ? user + "/" : "") + name);
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return directory("image");
    }

    public File getVideoPath() {
        return directory("video");
    }

    public File getVoicePath() {
        return directory("voice");
    }
}
