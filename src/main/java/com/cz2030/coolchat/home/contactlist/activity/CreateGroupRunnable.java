/*
 * Creates a Hyphenate group from the CreateGroupActivity form and the member ids in the intent's
 * "newmembers" extra. It reports back through runOnUiThread: CreateGroupSuccessRunnable on
 * success, or GroupCreateFailedRunnable with the exception on a HyphenateException.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Intent;

import com.cz2030.coolchat.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager.EMGroupOptions;
import com.hyphenate.chat.EMGroupManager.EMGroupStyle;
import com.hyphenate.exceptions.HyphenateException;

class CreateGroupRunnable implements Runnable {
    private final Intent intent;
    final CreateGroupActivity createGroupActivity;

    CreateGroupRunnable(CreateGroupActivity createGroupActivity, Intent intent) {
        this.createGroupActivity = createGroupActivity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The name is trimmed but the description is not, so a blank name reaches createGroup as
        // an empty string.
        String st1 = this.createGroupActivity.groupNameEdit.getText().toString().trim();
        String st2 = this.createGroupActivity.groupIntroEdit.getText().toString();
        String[] members = this.intent.getStringArrayExtra("newmembers");
        try {
            EMGroupOptions option = new EMGroupOptions();
            // maxCheckBox picks the member limit: 1000 when checked, 200 when unchecked.
            option.maxUsers = this.createGroupActivity.maxCheckBox.isChecked() ? 1000 : 200;
            // A checked checkBox makes the group public and open to join. Otherwise it is private
            // and only the owner can invite.
            if (this.createGroupActivity.checkBox.isChecked()) {
                option.style = EMGroupStyle.EMGroupStylePublicOpenJoin;
            } else {
                option.style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
            }
            // The invite reason is the current user id, then the invite_join_group text, then the
            // group name, joined with no separators.
            EMClient.getInstance().groupManager().createGroup(st1, st2, members, new StringBuilder(String.valueOf(EMClient.getInstance().getCurrentUser())).append(this.createGroupActivity.getString(R.string.invite_join_group)).append(st1).toString(), option);
            this.createGroupActivity.runOnUiThread(new CreateGroupSuccessRunnable(this));
        } catch (HyphenateException e) {
            e.printStackTrace();
            this.createGroupActivity.runOnUiThread(new GroupCreateFailedRunnable(this, e));
        }
    }
}
