/*
 * Handles the friend-list reply for PickContactNoCheckboxActivity. For what -1 it reports a failed
 * load. For what 0 with arg1 not 1 it shows the reply's message. For what 0 with arg1 1 it parses
 * a FriendModel list. Each handled case first dismisses the progress dialog. Other what values are
 * ignored.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.adapter.FriendListAdapter;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.List;

class FriendsLoadHandler extends Handler {
    final PickContactNoCheckboxActivity activity;

    FriendsLoadHandler(PickContactNoCheckboxActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case -1:
                activity.progressDialog.dismiss();
                ToastUtil.showToastById(activity, R.string.get_friend_failed);
                return;
            case 0:
                if (message.arg1 != 1) {
                    activity.progressDialog.dismiss();
                    ToastUtil.showToastFromMessage(activity, message);
                    return;
                }
                activity.progressDialog.dismiss();
                List list = (List) com.alibaba.fastjson.JSON.parseObject(message.obj.toString(), (new FriendListTypeReference(this)).getType(), new com.alibaba.fastjson.parser.Feature[0]);

                // An empty list keeps the friends already held and leaves the saved copy alone. A
                // non-empty list replaces them and is saved through AppApplication.
                if (list.size() > 0) {
                    activity.friends.clear();
                    activity.friends.addAll(list);
                    AppApplication.getInstance().saveFriends(activity.friends);
                }
                // Sorting and the new adapter run even for an empty reply, so the list is rebuilt
                // from whatever friends the activity already held.
                activity.fillPinyin(activity.friends, activity.sortedFriends);
                activity.sortByName(activity.sortedFriends);
                activity.adapter = new FriendListAdapter(activity, 0, activity.sortedFriends);
                activity.listView.setAdapter(activity.adapter);
        }
    }
}
