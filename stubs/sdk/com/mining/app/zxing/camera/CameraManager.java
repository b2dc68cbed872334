// Stand-in for the QR module's camera: its frame is the image file named by system property stub.camera.frame.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;

    private SurfaceHolder previewHolder;
    private String framePath;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("stub.camera.frame");
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no camera frame: " + path);
        }
        previewHolder = holder;
        framePath = path;
    }

    public void closeDriver() {
        previewHolder = null;
        framePath = null;
    }

    /** The current preview frame, or null when the camera is closed or the frame cannot be read. */
    public Bitmap readFrame() {
        return framePath == null ? null : BitmapFactory.decodeFile(framePath);
    }
}
