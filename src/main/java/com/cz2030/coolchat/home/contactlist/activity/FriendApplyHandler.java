/*
 * Turns a ManageFriend reply into UI steps. what -1 dismisses the progress dialog and shows the
 * network-unstable toast, and the screen stays open. what 0 dismisses the dialog, calls addContact
 * when arg1 is 1 or 2, and otherwise shows a toast from the message; on every what 0 path the
 * screen then closes.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class FriendApplyHandler extends Handler {
    final ManageFriend activity;

    FriendApplyHandler(ManageFriend activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                this.activity.progressDialog.dismiss();
                ToastUtil.showToast(this.activity, this.activity.getResources().getString(R.string.network_unstable));
                return;
            case 0:
                this.activity.progressDialog.dismiss();
                // Statuses 1 and 2 take the same path. Any other arg1 hands the whole message to
                // ToastUtil.showToastFromMessage.
                switch (msg.arg1) {
                    case 1:
                        this.activity.addContact();
                        break;
                    case 2:
                        this.activity.addContact();
                        break;
                    default:
                        ToastUtil.showToastFromMessage(this.activity, msg);
                        break;
                }
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
