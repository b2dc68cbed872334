/*
 * Handles the feedback submit reply. A failed request or a server error shows a toast, and success
 * shows a confirmation and empties the feedback input.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class FeedbackHandler extends Handler{

	final FeedbackFragment fragment;

	FeedbackHandler(FeedbackFragment f){
		this.fragment = f;
	}
	
	@Override
	public void handleMessage(Message msg){

		switch(msg.what){
		case -1:
			ToastUtil.showToastById(fragment.getActivity(), R.string.submit_info_fail);
			break;
		case 0:
			// arg1 values other than -2 and 1 are ignored.
			switch(msg.arg1){
			case -2:
				ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
				break;
			case 1:
				//提交成功
				ToastUtil.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.submit_info_success));
				//清空输入框
				fragment.feedbackInput.setText("");
				break;
			}
			break;
		}
	
	}
}
