/*
 * Fetches the current group from the server in the background, then fills GroupsDetailActivity
 * with its members, name and owner and starts HTTP requests for the owner and member profiles.
 * doInBackground and onPostExecute only forward to fetchGroup and bindGroup across the raw
 * AsyncTask types. The fetched group is written to activity.group from the background thread.
 * bindGroup reads activity fields such as isFirst, selectedIndex, userId and token, which the
 * activity must already have set. Each load needs a new instance.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.AsyncTask;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

class LoadGroupTask extends AsyncTask {
    final GroupsDetailActivity activity;
    /**
     * True only for a server error other than 605; the dissolved case leaves it false.
     */
    private boolean loadFailed;

    LoadGroupTask(GroupsDetailActivity activity) {
        this.activity = activity;
    }

    protected EMGroup fetchGroup(Object... params) {
        try {
            this.activity.group = EMClient.getInstance().groupManager().getGroupFromServer(GroupsDetailActivity.groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
            // 605: the group no longer exists, which bindGroup reports as dissolved
            loadFailed = e.getErrorCode() != 605;
        }
        // On an exception activity.group keeps its earlier value, so a reload can still return the
        // old group.
        return this.activity.group;
    }

    protected void bindGroup(EMGroup emGroup) {
        super.onPostExecute(emGroup);
        // On a fetch failure the screen stays open if an earlier group is still there. It closes
        // only when there is nothing to show.
        if (loadFailed) {
            ToastUtil.showToast(this.activity, "获取群信息失败，请检查网络后重试！");
            if (emGroup == null) {
                this.activity.finish();
            }
            return;
        }
        // A null group or a null member list is treated as a dissolved group and closes the
        // screen.
        if (emGroup == null || emGroup.getMembers() == null) {
            ToastUtil.showToast(this.activity, "抱歉！该群群已被解散！");
            this.activity.finish();
            return;
        }
        this.activity.membersList = emGroup.getMembers();
        this.activity.membersCountView.setText("(" + this.activity.membersList.size() + ")");
        this.activity.groupNameView.setText(emGroup.getGroupName());
        GroupsDetailActivity.ownerId = emGroup.getOwner();
        // The setup inside runs only while selectedIndex is negative. Since this block sets it,
        // later reloads skip the button and switch setup.
        if (this.activity.isFirst && this.activity.selectedIndex < 0) {
            // The user id is lowercased before it is compared with the owner id.
            if (this.activity.userId.toLowerCase().equals(emGroup.getOwner())) {
                this.activity.deleteButton.setText(this.activity.getString(R.string.dismiss_groups));
                this.activity.selectedIndex = 39;
                this.activity.initialized = true;
            } else {
                this.activity.deleteButton.setText(this.activity.getString(R.string.out_groups));
                this.activity.selectedIndex = 40;
            }
            // An open switch marks blocked messages, matching BlockSuccessRunnable and
            // UnblockSuccessRunnable.
            if (emGroup.isMsgBlocked()) {
                this.activity.soundSwitch.setOpen();
            } else {
                this.activity.soundSwitch.setClosed();
            }
        }
        if (this.activity.memberIds != null) {
            this.activity.memberIds.clear();
        } else {
            this.activity.memberIds = new ArrayList<>();
        }
        int i;
        // selectedIndex caps how many members are copied. With 50 members and 39, the first 39 go
        // in; with 10 members, all 10 do.
        if (this.activity.membersList.size() > this.activity.selectedIndex) {
            for (i = 0; i < this.activity.selectedIndex; i++) {
                this.activity.memberIds.add(this.activity.membersList.get(i));
            }
        } else {
            this.activity.memberIds.addAll(this.activity.membersList);
        }
        // The owner profile reply goes to groupHandler.
        new GetRequest(new StringBuilder("http://api.chat-service.example/User/GetBasicMsgByUserId/").append(emGroup.getOwner()).append("?token=").append(this.activity.token).toString(), this.activity.groupHandler);
        // Turns the list text into a semicolon list, so [a, b, c] becomes a;b;c. The result is
        // kept in the groupName field and sent as UserIds.
        this.activity.groupName = this.activity.memberIds.toString().trim().replace(",", ";").replace("[", "").replace("]", "").replace(" ", "");
        Logger.info(this.activity.tag, "tag .....userIdArray" + this.activity.groupName);
        StringBuilder url = new StringBuilder("http://api.chat-service.example/User/GetUserMsgBy?token=");
        url.append(this.activity.token);
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserIds", this.activity.groupName);
        // The member profile reply goes to membersHandler.
        new PostRequest(url.toString(), requestParams, this.activity.membersHandler);
    }

    @Override
    protected EMGroup doInBackground(Object... params) {
        return fetchGroup(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        bindGroup((EMGroup) result);
    }
}
