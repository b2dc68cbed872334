/*
 * Handles the result of a group deletion for one group, identified by the position given at
 * construction. A message with what 0 and arg1 1 removes the group from the fragment's local data,
 * splits the friends into groups again, refreshes the adapter, shows the message as a toast and
 * finally deletes the group through AppApplication.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.util.ToastUtil;

@SuppressLint("HandlerLeak")
class ContactHandler extends Handler {

    int position;

    final ContactListFragment fragment;

    public ContactHandler(ContactListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Any other arg1 with what 0 does nothing. A what of -1 only shows the message as
                // a toast.
                if (msg.arg1 == 1) {
                    fragment.removeGroupLocally(this.position);
                    fragment. groupFriends();
                    fragment.groupAdapter.notifyDataSetChanged();
                   ToastUtil.showToastFromMessage(fragment. getActivity(), msg);
                    AppApplication.getInstance().deleteGroup(
                            this.position);

                }
                break;
            case -1:
                ToastUtil.showToastFromMessage(
                                fragment. getActivity(), msg);
                break;
        }
    }
}
