/*
 * Reloads parts of FriendDynamicActivity when a broadcast arrives. Which extra is present decides
 * the work: isAddedNewDynamic reloads the user's dynamics, and isChangedBackground refetches the
 * background image. Any other intent is logged as a deleted comment and reloads either friend or
 * own dynamics. Only the presence of an extra is checked, never its value.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cz2030.coolchat.util.Logger;

class DynamicUpdateReceiver extends BroadcastReceiver {
    final FriendDynamicActivity activity;

    DynamicUpdateReceiver(FriendDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("isAddedNewDynamic")) {
            Logger.info("FriendDynamicActivity",
                    "添加了一条新的动态");
            // The second argument scales with paging, for example pageSize 10 and pageNo 3 give
            // 30. Results go to loadHandler.
            activity.requestDynamics(1,
                    activity.pageSize * activity.pageNo, 10,
                    activity.loadHandler);
        } else {
            if (intent.hasExtra("isChangedBackground")) {
                Logger.info("FriendDynamicActivity",
                        "更换了背景图片");
                // Only the background image is refetched. The dynamics list is left as it is.
                activity.requestBgImage();
            } else {
                Logger
                        .info("FriendDynamicActivity",
                                "在ShowMoreCommentAdapter中删除了一条评论");
                // An otherInfo above 0 selects the friend-dynamics request and hides the add
                // button.
                if (FriendDynamicActivity.otherInfo > 0) {
                    activity.addButton.setVisibility(View.GONE);
                    // Uses the same arguments as the own-dynamics request but calls the friend
                    // endpoint.
                    activity.requestFriendDynamics(1,
                            activity.pageSize * activity.pageNo, 10,
                            activity.loadHandler);
                } else {
                    activity.requestDynamics(1,
                            activity.pageSize * activity.pageNo, 10,
                            activity.loadHandler);
                }
            }
        }
    }
}
