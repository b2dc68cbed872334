/*
 * Reuses the contact picker to choose where a message is forwarded. The first row leads to a group
 * picker with request code 5, and any other row asks for confirmation in a dialog before sending
 * to that friend. When a group comes back, its conversation is created if missing, any open chat
 * is finished, and a ChatActivity for the group is opened. That chat receives the message id, the
 * file path and, when given, the type, content and bigText extras.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.db.ChatDbManager;
import com.cz2030.coolchat.model.ConversationModel;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.UserDetailModel;
import com.cz2030.coolchat.util.DialogEffect;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;

public class ForwardMessageActivity extends PickContactNoCheckboxActivity {
	private static DialogEffect dialogAnimation;
	static NiftyDialogBuilder dialog;
	int messageType;
	FriendModel friend;
	String bigText, forwardMsgId, content, filePath;

	@Override
	protected void onContactPicked(int position) {
		// Row 0 is the list header and friends start at position 1, hence position - 1 below.
		if (position == 0) {// 选择群组
			Intent intent = new Intent(ForwardMessageActivity.this, PickGroupNoCheckboxActivity.class);
			intent.putExtra("forward_msg_id", forwardMsgId);
			intent.putExtra("filePath", filePath);
			startActivityForResult(intent, 5);
		}
		else {
			friend = adapter.getFriend(position - 1);
			String info = TextUtils.isEmpty(friend.getInfo()) ? friend.getNickName() : friend.getInfo();
			dialog = NiftyDialogBuilder.getInstance(this);
			dialogAnimation = DialogEffect.FadeIn;
			// The OK label sits on the negative button, which is wired to ForwardConfirmListener;
			// the positive button reads cancel and only dismisses.
			dialog.setTitle(getString(R.string.warning))
					.setMessage(getString(R.string.send_collection) + info + "?" + "\n")
					.setTouchOutsideEnabled(true).setEffect(dialogAnimation)
					.setPositiveButton(getString(R.string.cancel))
					.setNegativeButton(getString(R.string.ok))
					.setPositiveListener(new ForwardDismissListener(this))
					.setNegativeListener(new ForwardConfirmListener(this));
			dialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 5 && resultCode == RESULT_OK) {
			try {
				// ChatActivity.instance is null when no chat is open, and the resulting exception
				// is swallowed so the forward still goes ahead.
				ChatActivity.instance.finish();
			}
			catch (Exception e) {
			}
			if (data != null) {
				Log.i("zyingyong", "onActivityResult......");
				String groupName = data.getStringExtra("group_nickname");
				String groupId = data.getStringExtra("groudId");
				// A group not yet in the local conversation list gets an entry with the group name
				// and a stock photo name.
				if (!ChatDbManager.getInstance().hasConversation(groupId)) {
					ConversationModel conversation = new ConversationModel();
					conversation.setUserId(groupId);
					conversation.setNickName(groupName);
					conversation.setPhoto("item_groups");
					ChatDbManager.getInstance().saveConversation(conversation);
				}
				Intent intent = new Intent(ForwardMessageActivity.this, ChatActivity.class);
				UserDetailModel user = new UserDetailModel();
				user.setUserId(groupId);
				user.setNickName(groupName);
				user.setIsGroup(true);
				intent.putExtra("model", user);
				intent.putExtra("forward_msg_id", forwardMsgId);
				if (!TextUtils.isEmpty(filePath)) {
					intent.putExtra("filePath", filePath);
				}
				// The type, content and bigText extras are passed on only when this activity was
				// itself started with a type.
				if (getIntent().hasExtra("type")) {
					messageType = getIntent().getIntExtra("type", 0);
					content = getIntent().getStringExtra("content");
					bigText = getIntent().getStringExtra("bigText");
					intent.putExtra("type", messageType);
					intent.putExtra("content", content);
					intent.putExtra("bigText", bigText);
				}
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("forward_msg_id")) {
			forwardMsgId = getIntent().getStringExtra("forward_msg_id");
		}
		if (getIntent().hasExtra("filePath")) {
			Log.i("zyingyong", "getIntent().hasExtra(filePath)");
			filePath = getIntent().getStringExtra("filePath");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static dialog so it does not keep holding this activity.
		dialog = null;
	}
}
