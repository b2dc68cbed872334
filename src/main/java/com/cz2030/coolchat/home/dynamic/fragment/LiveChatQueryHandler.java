/*
 * Handles the question-list query result on the fragment's thread and merges it into the
 * LiveChatFragment's questions list, adapter and list view. what 0 means a reply arrived: arg1 1
 * means success with JSON in obj, and any other arg1 is shown as an error toast. what -1 means
 * failure: arg1 0 shows a timeout toast. loadMode (1 after a pull refresh, set by
 * LiveChatRefreshListener) decides whether results are prepended. Every path resets loadMode to 0.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.LiveChatModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.Collections;
import java.util.List;

/**
 * 查询提问的Handler
 *
 *
 */
class LiveChatQueryHandler extends Handler {
    final LiveChatFragment fragment;

    LiveChatQueryHandler(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Logger.debug("LiveChatFragment", "--LiveChatFragment success--" + msg.arg1);
                if (1 == msg.arg1) {
                    String value = msg.obj.toString();
                    Logger.error("LiveChatFragment", "--我要提问--" + value);
                    List<LiveChatModel> results = (List<LiveChatModel>) com.alibaba.fastjson.JSON.parseObject(value, new LiveChatListToken(this).getType());
                    fragment.resultCount = results.size();
                    Logger.debug("LiveChatFragment", "--" + fragment.resultCount);
                    // A short page means no more history. For example, with pageSize 10 and 7
                    // results, pull-refresh is disabled.
                    if (fragment.resultCount < fragment.pageSize) {
                        fragment.listView.setRefreshEnable(false);//不显示更新
                    } else {
                        fragment.listView.setRefreshEnable(true);//显示下拉刷新
                    }
                    // With an empty page, the list is not touched; the refresh is ended and loadMode reset.
                    if (results.size() > 0) {
                        if (1 == fragment.loadMode) {
                            //下拉刷新加载回来的消息放置在数据源的头部，并过滤重复的消息
                            for (LiveChatModel question : fragment.questions) {
                                for (LiveChatModel result : results) {
                                    if (question.getQuestion().equals(result.getQuestion()) && question.getId() == result.getId()) {
                                        //消息是重复的这里做过滤
                                        results.remove(result);
                                        break;
                                    }
                                }
                            }
                            // Reversing, appending and reversing again puts the new items at the
                            // head in reverse order. For example, questions [A,B] with results
                            // [C,D] become [B,A], then [B,A,C,D], then [D,C,A,B].
                            Collections.reverse(fragment.questions);
                            fragment.questions.addAll(results);
                            Collections.reverse(fragment.questions);
                            fragment.adapter.notifyDataSetChanged();
                            fragment.listView.stopRefresh();
                        } else {
                            // The whole list is reversed after appending. For example, an empty
                            // list with results [C,D] becomes [D,C].
                            fragment.questions.addAll(results);
                            Collections.reverse(fragment.questions);
                            fragment.adapter.notifyDataSetChanged();
                        }
                        fragment.loadMode = 0;
                    } else {
                        fragment.listView.stopRefresh();
                        fragment.loadMode = 0;
                    }
                } else {
                    fragment.listView.setRefreshEnable(false);
                    fragment.listView.stopRefresh();
                    ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
                }
                break;
            case -1:
                Logger.debug("LiveChatFragment", "LiveChatFragment fail, please check it!");
                if (fragment.loadMode == 1) {
                    fragment.listView.stopRefresh();
                    // The next refresh asks for this page again.
                    fragment.page = fragment.page - 1;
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
