/*
 * Shows the outcome of a collect request as a toast on the ChatFragment's activity. In the
 * Message, what 0 means a reply arrived and arg1 1 marks success; what -1 means failure.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class CollectResultHandler extends Handler {
    final ChatFragment chatFragment;

    CollectResultHandler(final ChatFragment chatFragment) {
        // The no-argument Handler constructor binds it to the looper of the thread that creates
        // it.
        super();
        this.chatFragment = chatFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A reply whose arg1 is anything but 1, e.g. 0, shows a toast built from the
                // message itself instead of the fixed success text.
                if (msg.arg1 == 1) {
                    ToastUtil.showToastById(this.chatFragment.getActivity(), R.string.collect_succeed);
                } else {
                    ToastUtil.showToastFromMessage(this.chatFragment.getActivity(), msg);
                }
                break;
            case -1:
                ToastUtil.showToastById(this.chatFragment.getActivity(), R.string.collect_failed);
                break;
            default:
                break;
        }
    }
}
