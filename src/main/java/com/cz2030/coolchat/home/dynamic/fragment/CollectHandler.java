/*
 * Shows the outcome of the collect request as a toast. It shows a fixed failure text on what -1
 * and a success text when what is 0 and arg1 is 1. Otherwise it shows the message that ToastUtil
 * extracts from the Message.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class CollectHandler extends Handler {

    final CollectClickListener owner;

    CollectHandler(CollectClickListener collectClickListener) {
        super();
        owner = collectClickListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 失败
            case -1: {
                // 收藏失败
                ToastUtil.showToastById(owner.fragment.getActivity(), R.string.collect_failed);
                break;
            }

            // 成功
            case 0: {
                // What 0 only means a reply arrived, and arg1 then separates success (1) from any
                // other result. Message codes other than -1 and 0 fall through the switch with no
                // effect.
                if (msg.arg1 == 1) {
                    // 收藏成功
                    ToastUtil.showToastById(owner.fragment.getActivity(), R.string.collect_succeed);
                } else {
                    // 处理错误代码
                    ToastUtil.showToastFromMessage(owner.fragment.getActivity(), msg);
                }
                break;
            }
        }
    }
}
