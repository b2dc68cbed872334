package com.cz2030.coolchat.home.contactlist.adapter;

import android.os.AsyncTask;

import com.cz2030.coolchat.home.contactlist.activity.GroupsDetailActivity;
import com.cz2030.coolchat.util.Logger;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Removes a member from GroupsDetailActivity.groupId on a background thread, then drops that row
 * from the adapter if the server removed it.
 */
class RemoveMemberTask extends AsyncTask {
    final GroupMembersAdapter owner;
    private String memberId;
    private int position;

    public RemoveMemberTask(GroupMembersAdapter owner, String memberId, int position) {
        this.owner = owner;
        this.memberId = memberId;
        this.position = position;
    }

    /**
     * Returns true when the server removed the member. A HyphenateException is printed and false
     * is returned, so the row is kept locally.
     */
    protected Boolean removeMember(Object... arg0) {
        try {
            Logger.verbose("GroupMembersActivity", GroupsDetailActivity.groupId + memberId);
            EMClient.getInstance().groupManager().removeUserFromGroup(GroupsDetailActivity.groupId, memberId);
        } catch (HyphenateException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Runs on the main thread. It removes by the stored position, so the list must not have
     * shifted since the click.
     */
    protected void onMemberRemoved(Boolean res) {
        super.onPostExecute(res);
        if (res) {
            owner.removed = true;
            owner.members.remove(position);
        }
        owner.progressDialog.dismiss();
        owner.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return removeMember(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onMemberRemoved((Boolean) result);

    }

    // 此方法默认在主线程执行
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown before the background work starts and dismissed in onMemberRemoved.
        owner.progressDialog.show();
    }
}
