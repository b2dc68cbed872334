/*
 * Reacts to a group being destroyed, and to the current user being removed from a group, by
 * posting a runnable to the activity's UI thread. That runnable checks whether the affected group
 * is the open chat.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import com.cz2030.coolchat.home.conversationlist.activity.GroupChangeListenerAdapter;

class GroupEventListener extends GroupChangeListenerAdapter {
    final ChatFragment chatFragment;

    GroupEventListener(ChatFragment chatFragment){
        this.chatFragment = chatFragment;
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        // 群组被解散时在UI线程提示并关闭当前聊天
        chatFragment.getActivity().runOnUiThread(new GroupDestroyedRunnable(this, groupId));
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        // 当前用户被移出群组时在UI线程提示并关闭当前聊天
        chatFragment.getActivity().runOnUiThread(new UserRemovedRunnable(this, groupId));
    }

}
