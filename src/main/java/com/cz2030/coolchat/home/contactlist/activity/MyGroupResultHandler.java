/*
 * Reacts to the reply to a group change posted from MyGroup. what -1 closes the screen with a
 * network failure toast. what 0 with arg1 1 applies the change locally, sets the static
 * ContactListFragment.firstLoad flag, and returns "GroupId" and "GroupName" with RESULT_OK. Any
 * other arg1 leaves the screen open.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.fragment.ContactListFragment;
import com.cz2030.coolchat.util.ToastUtil;

class MyGroupResultHandler extends Handler {
    final MyGroup myGroup;

    MyGroupResultHandler(MyGroup group) {
        this.myGroup = group;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                this.myGroup.finish();
                // The toast uses the application context, so it does not depend on the activity
                // that has just finished.
                ToastUtil.showToast(AppApplication.getInstance(), this.myGroup.getResources().getString(R.string.modify_group_fail_net));
                return;
            case 0:
                if (msg.arg1 == 1) {
                    ContactListFragment.firstLoad = true;
                    this.myGroup.setFriendGroup(this.myGroup.groupId, this.myGroup.userId);
                    Intent intent = new Intent();
                    intent.putExtra("GroupId", this.myGroup.groupId);
                    intent.putExtra("GroupName", this.myGroup.groupName);
                    this.myGroup.setResult(Activity.RESULT_OK, intent);
                    this.myGroup.finish();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
