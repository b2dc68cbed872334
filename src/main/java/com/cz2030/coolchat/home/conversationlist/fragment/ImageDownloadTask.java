/*
 * Downloads one image on a background thread into a CoolChat/DownloadImages folder on external
 * storage, then sends the saved file as an image message through the ChatFragment back on the UI
 * thread. Only the first url passed to execute is used. An existing file at the target path is
 * reused without downloading. On any error the partial file is deleted and null is returned, so
 * nothing is sent.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.os.AsyncTask;
import android.os.Environment;

import com.cz2030.coolchat.home.dynamic.fragment.ImageDetailFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadTask extends AsyncTask<String, Void, String> {
    /**
     * Set in doInBackground and returned from it; null after a failure.
     */
    String savedPath;
    final ChatFragment chatFragment;

    ImageDownloadTask(final ChatFragment chatFragment){
        super();
        this.chatFragment = chatFragment;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            URL mUrl = new URL(urls[0]);
            File externalPath = new File(Environment.getExternalStorageDirectory().getPath(), "CoolChat" + File.separator + "DownloadImages");
            if(!externalPath.exists())
                externalPath.mkdirs();
            savedPath = externalPath.getAbsolutePath()+File.separator + ImageDetailFragment.getFileName(urls[0]);
            // Any path containing ".jpg" anywhere is kept as is; otherwise the suffix is appended.
            // E.g. "photo" becomes "photo.jpg", and "a.jpg.png" stays unchanged.
            if(!savedPath.contains(".jpg"))//不包含".jpg"
                savedPath+=".jpg";

            // Because of this check, a second request for the same url skips the network and sends
            // the earlier file again.
            File file = new File(savedPath);
            //之前并没有该下载文件（互联网下载后的图片文件）
            if(!file.exists())
            {
                //如果本地没有该图片文件
                HttpURLConnection conn = (HttpURLConnection)mUrl.openConnection();
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    conn.setRequestMethod("GET");
                    // Connecting gives up after 5000 ms.
                    conn.setConnectTimeout(5*1000);
                    conn.connect();
                    fos = new FileOutputStream(savedPath);
                    is = conn.getInputStream();
                    // The body is copied in 1024-byte chunks until read returns -1 at end of
                    // stream.
                    byte[] buf = new byte[1024];
                    while (true)
                    {
                        int read = is.read(buf);
                        if(read==-1)
                            break;
                        fos.write(buf,0,read);
                    }
                } finally {
                    // The nested finally blocks close the input, then the output, then disconnect;
                    // each later step still runs if an earlier close throws.
                    try {
                        if (is != null)
                            is.close();
                    } finally {
                        try {
                            if (fos != null)
                                fos.close();
                        } finally {
                            conn.disconnect();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Errors are logged, any partially written file is removed, and null is returned.
            e.printStackTrace();
            if (savedPath != null)
                new File(savedPath).delete();
            savedPath = null;
        }
        return savedPath;
    }

    //下载完后获取到保存图片的绝对路径，然后发送图片
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // onPostExecute runs on the UI thread, so the send happens there.
        onDownloadComplete(result);
    }

    protected void onDownloadComplete(String savedPath){
        // A null result, which comes from a failure, sends nothing.
        if (savedPath != null)
            chatFragment.sendImageMessage(savedPath);
    }
}
