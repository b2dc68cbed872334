/*
 * Uploads a chosen image through the activity's cosClient off the main thread, then asks the
 * server to use it as the background. doInBackground deletes an earlier upload first when mode is
 * notNull, uploads the new file, stores its fileId and pendingUrl on the activity, and returns
 * that URL. onPostExecute posts the URL through customHandler, or shows a failure toast when the
 * result is null. The pendingUrl left on the activity is what the submit handler later displays.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.AsyncTask;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.fragment.ChatBackgroundFragment;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.MediaInfo;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;

class BackgroundUploadTask extends AsyncTask {
    final BackgroundSelectActivity activity;
    String url;
    /**
     * mode is compared to "notNull" by equals, so it must not be null.
     */
    String mode;

    BackgroundUploadTask(BackgroundSelectActivity activity, String url, String mode) {
        this.activity = activity;
        this.url = url;
        this.mode = mode;
    }

    protected String fetchBackgroundUrl(String... url) {
        int code = 0;
        // Mode notNull means an earlier upload exists. It is deleted first, and the new file is
        // uploaded only when delete returns 0 or -2. Null tells onPostExecute that nothing was
        // uploaded.
        if (mode.equals("notNull")) {
            code = activity.cosClient.delete(activity.fileId);
            Logger.info("BackgroundSelectActivity",
                    activity.cosClient.getLastMessage()
                            + "code=" + code);
            if (code == 0 || code == -2) {
                MediaInfo result1 = new MediaInfo();
                // A null result from upload is returned as null, which makes onPostExecute show
                // the failure toast.
                result1 = activity.cosClient.upload(this.url);
                if (result1 == null) {
                    return null;
                } else {
                    result1.printInfo();
                    // fileId is kept so that the next upload or list pick can delete this file
                    // first.
                    activity.fileId = result1.fileId;
                    // The download URL's host is replaced with the one the app displays images
                    // from. The else branch does the same swap.
                    activity.pendingUrl = result1.downloadUrl
                            .replace(
                                    "http://images.cdn.example",
                                    "http://media.app.example");
                }
            } else {
                return null;
            }
        } else {
            MediaInfo result2 = new MediaInfo();
            result2 = activity.cosClient.upload(this.url);
            if (result2 == null) {
                return null;
            } else {
                result2.printInfo();
                activity.fileId = result2.fileId;
                activity.pendingUrl = result2.downloadUrl
                        .replace(
                                "http://images.cdn.example",
                                "http://media.app.example");
            }
        }
        // Returns the new URL, which is also left in pendingUrl for the submit handler.
        return activity.pendingUrl;
    }

    protected void sendBackgroundRequest(String url) {
        RequestParams params = ChatBackgroundFragment
                .buildParams(activity.userId, 3, url);
        // The reply arrives in customHandler. Type 3 is passed to buildParams, as in the
        // list-click path.
        new PostRequest(activity.backgroundUrl, params,
                activity.customHandler);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The execute arguments are cast to String[] and passed on. fetchBackgroundUrl uploads
        // from the url field set in the constructor.
        return fetchBackgroundUrl((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Null means the delete or the upload failed, so no post is sent.
        if (result == null) {
            ToastUtil.showToastById(activity, R.string.submit_info_fail);
            return;
        }
        sendBackgroundRequest((String) result);
    }

}
