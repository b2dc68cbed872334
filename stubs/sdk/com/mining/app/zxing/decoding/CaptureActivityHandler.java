// Stand-in for the QR module's capture handler: decodes the camera's frames with zxing core and hands the result to SweepActivity.
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cz2030.coolchat.home.conversationlist.activity.SweepActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final long FRAME_INTERVAL_MS = 1500;

    private final SweepActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean previewing;

    public CaptureActivityHandler(SweepActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        previewing = true;
        activity.drawViewfinder();
        sendEmptyMessage(DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != DECODE || !previewing) {
            return;
        }
        // Decodes here on the main looper, retrying every 1.5 s; the zxing sample's handler
        // decodes preview frames on its own decode thread.
        Bitmap frame = CameraManager.get().readFrame();
        if (frame != null) {
            try {
                Result result = reader.decodeWithState(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame))));
                previewing = false;
                activity.handleDecode(result, frame);
                return;
            } catch (ReaderException e) {
                reader.reset();
            }
        }
        sendEmptyMessageDelayed(DECODE, FRAME_INTERVAL_MS);
    }

    /**
     * Only stops polling; the zxing sample also stops the preview and joins its decode thread.
     */
    public void quitSynchronously() {
        previewing = false;
        removeMessages(DECODE);
    }
}
