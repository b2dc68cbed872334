/*
 * Applies server replies to the question screen on the main thread. A success reply's JSON
 * "question" field becomes the question text, and an error code or a failed request shows a toast.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class AnswerQuestionHandler extends Handler {
	final AnswerQuestionActivity activity;

	AnswerQuestionHandler(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// Any arg1 other than -101 or 1 is ignored.
			if (msg.arg1 == -101) {
				ToastUtil.showToastFromMessage(
						activity.getApplicationContext(), msg);
			} else if (msg.arg1 == 1) {
				com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSON.parseObject(msg.obj
						.toString());
				activity.questionView.setText(responseObject
						.getString("question"));

			}
			break;
		}
		case -1: {
			ToastUtil.showToastById(activity.getApplicationContext(),
					R.string.load_fail);
			break;
		}
		default:
			break;
		}
	}

}
