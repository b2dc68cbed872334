/*
 * Handles the result of a download-link request for AddFriendsActivity. Both outcomes close the
 * progress dialog and log the payload. A failure toast appears when what is -1, or when the
 * payload is a bare integer.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

class DownloadLinkHandler extends Handler {
    final AddFriendsActivity activity;

    DownloadLinkHandler(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // what -1 is the error path. msg.obj must be non-null because toString is called on
            // it.
            case -1:
                this.activity.progressDialog.dismiss();
                String erroMsg = msg.obj.toString();
                Logger.debug(this.activity.tag, erroMsg);
                ToastUtil.showToast(this.activity, this.activity.getString(R.string.fail_generate_download_link));
                return;
            case 0:
                this.activity.progressDialog.dismiss();
                String result = msg.obj.toString();
                Logger.debug(this.activity.tag, result);
                try {
                    // A numeric result such as "0" parses and shows the failure toast. Non-numeric
                    // text throws, lands in the catch and is accepted with no message.
                    Integer.parseInt(result);
                    ToastUtil.showToast(this.activity, this.activity.getString(R.string.fail_generate_download_link));
                    return;
                } catch (Exception e) {
                    return;
                }
            // All other what codes are ignored.
            default:
                return;
        }
    }
}
