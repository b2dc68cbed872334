/*
 * Sends the question typed in the fragment's input only if it is not blank. It also enforces a
 * 60-second gap after the last successful send, which SendQuestionHandler records in
 * AppApplication.lastRefreshTime.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.text.TextUtils;
import android.view.View;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * 发起提问按钮点击的Listener
 *
 */
class SendClickListener implements View.OnClickListener {
    final LiveChatFragment fragment;

    SendClickListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                if (TextUtils.isEmpty(fragment.inputEdit.getText().toString().trim())) {
                    ToastUtil.showToast(fragment.getActivity(), "提问的消息不能为空！");
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // A value of 0 means no question has been sent successfully since the field was
                // last zeroed, so the send proceeds at once.
                if (AppApplication.lastRefreshTime != 0) {
                    // The check is strictly greater than, so exactly 60000 ms still counts as too
                    // soon.
                    if (currentTime - AppApplication.lastRefreshTime > 1000 * 60) {
                        fragment.sendQuestion();
                    } else {
                        //最后一次刷新时间距当前时间60秒之后，才能发起新的提问
                        long remainSecond = (60 - (currentTime - AppApplication.lastRefreshTime) / 1000);
                        ToastUtil.showToast(fragment.context, remainSecond + "秒之后才能发送哟~");
                    }
                } else {
                    fragment.sendQuestion();
                }
                break;
        }
    }
}
