/*
 * Confirms a group choice. It dismisses the static dialog, puts the group's nickname and id into
 * the activity's own Intent, returns it with RESULT_OK, and then finishes.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class GroupConfirmListener implements android.view.View.OnClickListener {
    final PickGroupNoCheckboxActivity activity;
    private final String groupId;
    private final String groupNickname;

    GroupConfirmListener(PickGroupNoCheckboxActivity activity, String nickname,
                         String id) {
        this.activity = activity;
        groupNickname = nickname;
        groupId = id;
    }

    public void onClick(View view) {
        PickGroupNoCheckboxActivity.dialog.dismiss();
        Intent intent = activity.getIntent();
        intent.putExtra("group_nickname", groupNickname);
        // The caller must read the id under this exact key, groudId.
        intent.putExtra("groudId", groupId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
