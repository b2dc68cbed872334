/*
 * Loads an earlier page of messages from the local database when pull-to-refresh fires. It runs
 * only when the first list row is visible, loadingMore is false and autoLoad is still set. It
 * loads up to pageSize messages, seeks to the last of the new ones, and clears autoLoad once a
 * page comes back short or empty. In every case the refresh spinner is stopped.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class LoadMoreTask implements Runnable {
    final RefreshListener refreshListener;

    LoadMoreTask(RefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {

        if (refreshListener.chatFragment.listView.getFirstVisiblePosition() == 0 && !refreshListener.chatFragment.loadingMore && refreshListener.chatFragment.autoLoad) {
            List<EMMessage> newMessages = null;
            try {
                if (this.refreshListener.chatFragment.chatMode == 1) {
                    // The query starts from the id of the list's first item and asks for at most
                    // pageSize messages.
                    newMessages = this.refreshListener.chatFragment.conversation.loadMoreMsgFromDB(refreshListener.chatFragment.messageList.getItem(0).getMsgId(),
                            refreshListener.chatFragment.pageSize);
                } else {
                    newMessages = this.refreshListener.chatFragment.conversation.loadMoreMsgFromDB(refreshListener.chatFragment.messageList.getItem(0).getMsgId(),
                            refreshListener.chatFragment.pageSize);
                }
            } catch (Exception e1) {
                // If loading throws, the spinner stops and no flags change.
                this.refreshListener.chatFragment.refreshLayout.setRefreshing(false);
                return;
            }
            if (newMessages.size() > 0) {
                // For example, 20 loaded messages seek to position 19.
                this.refreshListener.chatFragment.messageList.refreshSeekTo(newMessages.size() - 1);

                // A page shorter than pageSize means no more history, so automatic loading stops;
                // e.g. pageSize 20 with 7 returned.
                if (newMessages.size() != this.refreshListener.chatFragment.pageSize) {
                    this.refreshListener.chatFragment.autoLoad = false;
                }
            } else {
                this.refreshListener.chatFragment.autoLoad = false;
            }
            this.refreshListener.chatFragment.loadingMore = false;
        } else {
            // When any condition fails, including autoLoad already being false, the user is told
            // there are no more messages.
            ToastUtil.showToastById(refreshListener.chatFragment.getActivity(), R.string.no_more_messages);
        }
        this.refreshListener.chatFragment.refreshLayout.setRefreshing(false);
    }
}
