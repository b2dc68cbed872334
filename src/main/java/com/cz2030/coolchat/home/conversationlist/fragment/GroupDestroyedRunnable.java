/*
 * Runs on the UI thread after a group is destroyed. Only when that group is the chat open in the
 * ChatFragment does it show a toast and finish the activity.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class GroupDestroyedRunnable implements Runnable {
    final GroupEventListener parent;
    private final String groupId;

    GroupDestroyedRunnable(GroupEventListener parent, String groupId) {
        this.parent = parent;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        // Ids are compared exactly, so events for any other group are ignored.
        if (parent.chatFragment.chatTargetId.equals(groupId)) {
            ToastUtil.showToastById(parent.chatFragment.getActivity(), R.string.the_current_group);
            parent.chatFragment.getActivity().finish();
        }
    }
}
