/*
 * Merges server profile data into the stored friend invitations and refreshes the
 * NewFriendsMsgActivity list. Only what 0 with arg1 1 acts, and then obj holds a JSON array as
 * text.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.db.NewFriendMsg;
import com.cz2030.coolchat.util.Logger;

import java.util.List;

import com.alibaba.fastjson.JSONObject;

class NewFriendsLoadHandler extends Handler {
    final NewFriendsMsgActivity newFriendsActivity;

    NewFriendsLoadHandler(NewFriendsMsgActivity friendsActivity) {
        this.newFriendsActivity = friendsActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 1) {
                    String values = msg.obj.toString();
                    Logger.error("NewFriendsMsgActivity", "信息列表：" + values);
                    // All invitations are reloaded from InviteMessgeDao, so these new objects
                    // replace whatever messages held before.
                    List<NewFriendMsg> msgs = InviteMessgeDao.getAllInviteMessages();
                    try {
                        // The server list is matched to the stored invitations by position
                        com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(values);
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject p = (JSONObject) array.get(i);
                            NewFriendMsg message = (NewFriendMsg) msgs.get(i);
                            // nickName goes into remark and photo into note. Array entry 0 updates
                            // msgs[0], entry 1 updates msgs[1], and so on.
                            message.setRemark(p.getString("nickName"));
                            message.setNote(p.getString("photo"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // messages is refilled in place, then sorted, before the adapter is notified.
                    this.newFriendsActivity.messages.clear();
                    this.newFriendsActivity.messages.addAll(msgs);
                    this.newFriendsActivity.sortMessages();
                    this.newFriendsActivity.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
