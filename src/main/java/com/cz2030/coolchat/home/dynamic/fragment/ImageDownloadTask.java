/*
 * Downloads the image at the fragment's imageUrl into the CoolChat/DownloadImages folder on
 * external storage, then on the UI thread acts on the fragment's flags. If isSaving is set, it
 * forwards the fragment's savePath to ForwardMessageActivity. If isLoaded is set, it decodes a QR
 * code from savePath and opens either a user lookup or a web view. doInBackground always returns
 * null, so onPostExecute works only from fields shared with ImageDetailFragment (imageUrl,
 * savePath, isSaving, isLoaded, loadingDialog), never from its argument.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.ForwardMessageActivity;
import com.cz2030.coolchat.home.conversationlist.activity.WebViewActivity;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片并进行二维码解析的AsyncTask
 *
 */
class ImageDownloadTask extends AsyncTask<String, Void, String> {
    final ImageDetailFragment fragment;

    ImageDownloadTask(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The execute() params are ignored; the URL always comes from fragment.imageUrl.
            URL url = new URL(fragment.imageUrl);
            File tempFile = new File(Environment.getExternalStorageDirectory().getPath(), "CoolChat" + File.separator + "DownloadImages");
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            // contains(".jpg") checks the whole path, so a ".jpg" anywhere in it, not only at the
            // end, skips the suffix.
            String tempPath = tempFile.getAbsolutePath() + File.separator + ImageDetailFragment.getFileName(fragment.imageUrl);
            // 补全.jpg后缀
            if (!tempPath.contains(".jpg")) {
                tempPath = tempPath + ".jpg";
            }

            File file = new File(tempPath);
            // 已存在的图片不再重复下载
            if (!file.exists()) {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Only the connect phase has a 5000 ms limit; the read loop below has none set
                // here.
                conn.setConnectTimeout(5 * 1000);
                // 连接
                conn.connect();
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(tempPath);
                try {
                    // Copies in 1 KB chunks until read() returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    // A partial file would stop every later download of this image.
                    file.delete();
                    // The rethrow reaches the outer catch, which prints it, and the method still
                    // returns null.
                    throw e;
                } finally {
                    is.close();
                    fos.close();
                    conn.disconnect();
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String realPath) {
        super.onPostExecute(realPath);
        if (fragment.isSaving) {
            fragment.isSaving = false;
            fragment.loadingDialog.dismiss();
            Intent intent = new Intent(fragment.getActivity(), ForwardMessageActivity.class);
            // Applies the same ".jpg" rule as doInBackground, so savePath matches a file written
            // under that rule.
            if (!fragment.savePath.contains(".jpg")) {
                fragment.savePath = fragment.savePath + ".jpg";
            }
            intent.putExtra("filePath", fragment.savePath);
            fragment.startActivity(intent);
        }
        // This is checked independently of isSaving, so when both flags are set, both branches run
        // in turn.
        if (fragment.isLoaded) {
            try {
                if (!fragment.savePath.contains(".jpg")) {
                    fragment.savePath = fragment.savePath + ".jpg";
                }
                File file = new File(fragment.savePath);
                // If the file is missing, the dialog stays open and isLoaded stays true.
                if (file.exists()) {
                    fragment.loadingDialog.dismiss();
                    com.google.zxing.Result result = fragment.decodeQrCode(fragment.savePath);
                    if (result == null) {
                        fragment.isLoaded = false;
                        ToastUtil.showToastById(fragment.getActivity().getApplicationContext(), R.string.no_result_after_recognise);
                    } else {
                        // 其他二维码
                        String content = fragment.convertCharset(result.toString());
                        // 查看名片
                        if (content.contains("zhangsan/")) {
                            fragment.isLoaded = false;
                            // replace() strips every occurrence of the prefix, not only the first,
                            // before the rest is passed as the user name.
                            fragment.checkUserName(content.replace("zhangsan/", ""));
                        } else {
                            fragment.isLoaded = false;
                            ActivityNavigator.startActivityWithStringExtra(fragment.getActivity(), WebViewActivity.class, "result", content);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
