/*
 * Handles the reply to sendQuestion on the fragment's thread. On success it records the send time
 * that SendClickListener uses for its 60-second gap, parses the returned question, appends it,
 * scrolls to the end and clears the input. Failures stop the list's refresh indicator, reset the
 * loadMode shared with LiveChatQueryHandler, and show a timeout or server message.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.LiveChatModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * 发送提问的Handler
 *
 *
 */
class SendQuestionHandler extends Handler {
    final LiveChatFragment fragment;

    SendQuestionHandler(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Logger.debug("LiveChatFragment", "--LiveChatFragment success--" + msg.arg1);
                if (1 == msg.arg1) {
                    ToastUtil.showToast(AppApplication.getInstance(), "您的提问信息已发送成功");
                    // Recorded before parsing, so the 60-second wait starts even if parsing the
                    // reply then throws.
                    AppApplication.lastRefreshTime = System.currentTimeMillis();
                    String value = msg.obj.toString();
                    Logger.error("LiveChatFragment", "--发送提问--" + value);
                    LiveChatModel results = (LiveChatModel) com.alibaba.fastjson.JSON.parseObject(value, new LiveChatModelToken(this).getType());
                    // The new question is appended at the tail, whereas pull-refreshed history is
                    // prepended by LiveChatQueryHandler.
                    fragment.questions.add(results);
                    fragment.adapter.notifyDataSetChanged();
                    // Selects the position equal to the item count, the end of the list, so the
                    // new question is scrolled into view.
                    fragment.listView.setSelection(fragment.questions.size());
                    fragment.inputEdit.setText("");
                } else {
                    fragment.listView.setRefreshEnable(false);
                    fragment.listView.stopRefresh();
                    ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
                }
                break;
            case -1:
                Logger.debug("LiveChatFragment", "LiveChatFragment fail, please check it!");
                // Both branches stop the refresh; only when no pull refresh is in progress is
                // pull-refresh also disabled.
                if (fragment.loadMode == 1) {
                    fragment.listView.stopRefresh();
                } else {
                    fragment.listView.stopRefresh();
                    fragment.listView.setRefreshEnable(false);
                }
                fragment.loadMode = 0;
                if (msg.arg1 == 0) {
                    ToastUtil.showToastById(AppApplication.getInstance(), R.string.request_timeout);
                } else {
                    ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
                }
                break;
            default:
                break;
        }
    }
}
