/*
 * Handles the save tap on the edit screen: it copies the edit box text into the activity's info
 * field, then either warns about emoji or asks the activity to send the update.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.text.TextUtils;
import android.view.View;

import com.cz2030.coolchat.util.ToastUtil;

import com.cz2030.coolchat.widget.ContainsEmojiEditText;
/**
 * 界面点击监听器
 */
class EditInfoClickListener implements View.OnClickListener {
    final EditInfoActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            必须为{@link EditInfoActivity}
	 *            的子类
	 */
	EditInfoClickListener(final EditInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		activity.info = activity.infoEdit.getText().toString();
        // 为空时置为空字符串
        if (TextUtils.isEmpty(activity.info)) {
            activity.info = "";
        }
        // 判断是否含有表情
        if (ContainsEmojiEditText.containsEmoji(activity.info)) {
            ToastUtil.showToast(activity,
                    "备注名中含有表情！");
        } else {
            activity.updateInfo();
        }
	}
}
