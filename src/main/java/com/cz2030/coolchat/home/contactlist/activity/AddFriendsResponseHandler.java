/*
 * Callbacks for the request issued from AddFriendsActivity. Both paths dismiss its progressDialog,
 * and only a non-numeric success body reaches handleDownloadLink.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import org.apache.http.Header;

/**
 * Callbacks for the download link request: onSuccess on success, onFailure on failure.
 */
class AddFriendsResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final AddFriendsActivity addFriendsActivity;

    AddFriendsResponseHandler(AddFriendsActivity addFriendsActivity) {
        this.addFriendsActivity = addFriendsActivity;
    }

    @Override
    public void onSuccess(int httpCode, Header[] headers, String responseString) {
        Logger.verbose(this.addFriendsActivity.tag, "返回码：" + httpCode + "  响应内容:" + responseString);
        this.addFriendsActivity.progressDialog.dismiss();
        Logger.debug(this.addFriendsActivity.tag, responseString);
        // A numeric response is an error code instead of a link
        try {
            // Only a string that Integer.parseInt accepts counts as an error code, so "-1" shows
            // the failure toast. A link, an empty body, a null body or "99999999999" (beyond int
            // range) all throw and are passed to handleDownloadLink.
            Integer.parseInt(responseString);
        } catch (Exception e) {
            this.addFriendsActivity.handleDownloadLink(responseString);
            return;
        }
        ToastUtil.showToast(this.addFriendsActivity, this.addFriendsActivity.getString(R.string.fail_generate_download_link));
    }

    @Override
    public void onFailure(int httpCode, Header[] headers, String responseString, Throwable error) {
        Logger.verbose(this.addFriendsActivity.tag, "返回码：" + httpCode + "  响应内容:" + responseString + "  错误信息:" + error);
        this.addFriendsActivity.progressDialog.dismiss();
        ToastUtil.showToast(this.addFriendsActivity, this.addFriendsActivity.getString(R.string.fail_generate_download_link));
    }
}
