/*
 * Fetches one user's nickname and photo URL with an HTTP GET off the UI thread, then writes them
 * into the row views it was given. doInBackground parses the JSON dataObject into fields.
 * onPostExecute reads those fields rather than its argument, so both must run on the same instance
 * in that order. Any value not parsed stays null.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 获取用户信息的异步任务
 */
class UserInfoTask extends AsyncTask<Object, Void, String> {
    final NewFriendsMsgAdapter adapter;
    public String url;

    public TextView nameView;
    public ImageView avatarView;

    public String nickName = null;
    public String photoUrl = null;

    public UserInfoTask(NewFriendsMsgAdapter adapter, String url, TextView nameView, ImageView avatarView) {
        super();
        this.adapter = adapter;
        this.url = url;
        this.nameView = nameView;
        this.avatarView = avatarView;
    }

    /**
     * 获取网络数据，该方法在子线程中运行，这里我们通过HttpClient模拟GET请求获取网络数据
     */
    @Override
    protected String doInBackground(Object... arg0) {
        // 创建httpclient对象,相当于打开了一个浏览器
        HttpClient httpCient = new DefaultHttpClient();
        try {
            // 创建get对象,相当于在浏览器地址栏输入 网络地址
            HttpGet request = new HttpGet(url);
            request.addHeader("Content-Type", "application/json");
            // 执行get请求.相当于在输入地址栏后敲回车键
            HttpResponse response = httpCient.execute(request);
            // 判断是否请求成功
            int stateCode = response.getStatusLine().getStatusCode();

            Logger.error(adapter.logTag, stateCode + "--返回码");

            // Any status other than 200 skips parsing and returns nickName, which is still null.
            if (stateCode == HttpStatus.SC_OK) {
                // 获得响应信息
                String response1 = EntityUtils.toString(response.getEntity());
                Logger.debug(adapter.logTag, response1);
                JSONObject jsonObjectData = new JSONObject(response1);
                // Expects an object with a dataObject member holding nickName and photo. A missing
                // key throws and is caught below; for example, a missing photo leaves nickName set
                // and photoUrl null.
                JSONObject jsonObjectData2 = jsonObjectData.getJSONObject("dataObject");
                nickName = jsonObjectData2.getString("nickName");
                photoUrl = jsonObjectData2.getString("photo");

                return nickName;

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path and shuts down the client's connections whether the request
            // succeeded, failed or threw.
            httpCient.getConnectionManager().shutdown();
        }
        return nickName;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // 在这里修改User Interface
        nameView.setText(nickName);

        try {
            // Photos from that image host get "/100" appended before loading. A null photoUrl
            // throws here and is caught, which leaves the avatar unchanged.
            if (photoUrl.startsWith("http://avatars.image.example")) {
                ImageLoader.getInstance().displayImage(photoUrl + "/100", avatarView,
                        AppApplication.createAvatarOptions());
            } else {
                ImageLoader.getInstance().displayImage(photoUrl, avatarView,
                        AppApplication.createAvatarOptions());
            }
        } catch (Exception e) {
        }
    }
}
