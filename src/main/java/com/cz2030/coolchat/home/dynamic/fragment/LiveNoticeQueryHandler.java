/*
 * Handles the notice query result on the fragment's thread. what 0 with arg1 1 carries the JSON
 * list in obj; what 0 with any other arg1, or what -1, is a failure. On success, loadMode picks
 * the merge: 1 (refresh) replaces the list and installs a new adapter, while 2 (load more) and the
 * initial load append to notices. On failure, only the indicator matching loadMode is stopped. A
 * timeout (arg1 0) gets its own toast, and every failure resets loadMode to 0.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.adapter.LiveNoticeAdapter;
import com.cz2030.coolchat.model.LiveNoticeModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.List;

class LiveNoticeQueryHandler extends Handler {
    final LiveNoticeFragment fragment;

    LiveNoticeQueryHandler(LiveNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Logger.debug("LiveNoticeFragment", "--LiveNoticeFragment success--" + msg.arg1);
                if (1 == msg.arg1) {
                    String value = msg.obj.toString();
                    Logger.error("LiveNoticeFragment", "--查看公告--" + value);
                    List<LiveNoticeModel> results = (List<LiveNoticeModel>) com.alibaba.fastjson.JSON.parseObject(value, new NoticeListType(this).getType());
                    fragment.resultCount = results.size();
                    Logger.debug("LiveNoticeFragment", "--" + fragment.resultCount);
                    // stopLoadMore(true) marks the end of the data when the page is short. For
                    // example, with pageSize 10, a page of 4 hides load-more.
                    if (fragment.resultCount < fragment.pageSize) {
                        fragment.listView.stopLoadMore(true);//不显示更新
                    } else {
                        fragment.listView.stopLoadMore(false);//显示下拉刷新
                    }
                    // With an empty page, notices stay as they are and loadMode keeps its value,
                    // except after a refresh, which always replaces the list.
                    if (results.size() > 0 || fragment.loadMode == 1) {
                        if (fragment.loadMode == 1) {
                            fragment.notices.clear();
                            fragment.notices.addAll(results);
                            // A new adapter is built over the same notices list instead of calling
                            // notifyDataSetChanged on the old one.
                            fragment.adapter = new LiveNoticeAdapter(fragment.context, fragment.notices);
                            fragment.listView.setAdapter(fragment.adapter);
                            fragment.listView.stopRefresh();
                        } else if (fragment.loadMode == 2) {
                            fragment.notices.addAll(results);
                            fragment.adapter.notifyDataSetChanged();
                        } else {
                            fragment.notices.addAll(results);
                            fragment.adapter.notifyDataSetChanged();
                        }
                        fragment.loadMode = 0;
                    }
                } else {
                    fragment.listView.stopRefresh();
                    fragment.listView.stopLoadMore(true);//不显示下拉刷新
                    ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
                }
                break;
            case -1:
                Logger.debug("LiveNoticeFragment", "LiveNoticeFragment fail, please check it!");
                // Neither failure path changes page, so a failed load-more leaves page already
                // advanced by LiveNoticeLoadMoreListener.
                if (fragment.loadMode == 1) {
                    fragment.listView.stopRefresh();
                } else if (fragment.loadMode == 2) {
                    fragment.listView.stopLoadMore(false);
                } else {
                    fragment.listView.stopRefresh();
                    fragment.listView.stopLoadMore(false);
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
