/*
 * Reacts to the result of a remark update request sent by the edit screen. A what of -1 shows a
 * connection failure toast. A what of 0 always toasts the message text. When arg1 is also 1, it
 * writes the new remark into the cached friend, the conversation record and the activity result
 * before closing the screen.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.db.ChatDbManager;
import com.cz2030.coolchat.home.contactlist.fragment.ContactListFragment;
import com.cz2030.coolchat.model.ConversationModel;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面处理Handler
 */
class EditInfoHandler extends Handler {
    final EditInfoActivity activity;
	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            必须为{@link EditInfoActivity}
	 *            的子类
	 */
	EditInfoHandler(final EditInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			ToastUtil.showToast(activity, activity.getResources().getString(R.string.connect_failuer_toast));
			break;
		case 0:
			ToastUtil.showToast(activity, msg.obj.toString());
			if (msg.arg1 == 1) {
				// Works on a copy of the application's friend map; the changed model is then
				// written back through saveFriend.
				Map<String, FriendModel> map = new HashMap<String, FriendModel>();
				map.putAll(AppApplication.getInstance().getFriendMap());
				FriendModel fm = map.get(activity.friendId);
				fm.setInfo(activity.info);
				AppApplication.getInstance()
						.saveFriend(fm, true);

				// 更新联系人列表
				ContactListFragment.firstLoad = true;
				// 更新会话中的备注信息
				ConversationModel cm = ChatDbManager.getInstance()
						.getConversation(
								activity.friendId
										.toLowerCase());
				ChatDbManager.getInstance().updateConversation(
							activity.friendId.toLowerCase(),
							cm.getNickName(), cm.getPhoto(),
						activity.info);
				// The caller receives the new remark under the key Info, with RESULT_OK.
				Intent data = new Intent();
				data.putExtra("Info", activity.info);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			} else {
				ToastUtil.showToastFromMessage(activity, msg);
			}
			break;
		default:
			break;
		}
	}
}
