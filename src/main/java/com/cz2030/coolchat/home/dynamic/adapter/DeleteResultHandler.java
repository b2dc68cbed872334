/*
 * Turns the reply message of a delete request into a toast on the adapter's activity. It changes
 * no list or view state.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class DeleteResultHandler
extends Handler {
    final DeleteClickListener owner;

    DeleteResultHandler(DeleteClickListener deleteClickListener) {
        this.owner = deleteClickListener;
    }

    @Override
    public void handleMessage(Message message) {
        // A what of -1 shows delete_failed. A what of 0 leaves the switch and reaches the arg1
        // check. Any other what is ignored.
        switch (message.what) {
            default: {
                return;
            }
            case -1: {
                ToastUtil.showToastById(this.owner.adapter.activity, R.string.delete_failed);
                return;
            }
            case 0: 
        }
        if (message.arg1 == 1) {
            ToastUtil.showToastById(this.owner.adapter.activity, R.string.delete_succeed);
            return;
        }
        // When what is 0 and arg1 is not 1, ToastUtil builds the text from the message itself.
        ToastUtil.showToastFromMessage(this.owner.adapter.activity, message);
    }
}
