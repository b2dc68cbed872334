/*
 * Handles the reply to a chat background submit. msg.what -1 means the request failed, and 0 means
 * a reply arrived whose arg1 selects the outcome. On success it shows the pending image on the
 * fragment, saves it as the chat background in preferences, and clears that field so the next
 * submit starts empty.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

class ChatBackgroundHandler extends Handler{

	final ChatBackgroundFragment fragment;
	
	ChatBackgroundHandler(ChatBackgroundFragment f){
		this.fragment = f;
	}
	
	@Override
	public void handleMessage(Message msg){

		switch(msg.what){
		case -1:
			ToastUtil.showToastById(fragment.getActivity(), R.string.submit_info_fail);
			break;
		case 0:
			// arg1 values other than -2, 1 and -3 are ignored without any feedback.
			switch(msg.arg1){
			case -2:
				ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
				break;
			case 1:
				ToastUtil.showToastById(fragment.getActivity(), R.string.submit_info_success);
				//保存至本地
				if(fragment.selectedImg != null){
					ImageLoader.getInstance().displayImage(fragment.selectedImg, fragment.backgroundImage);
					//保存路径
					PreferenceUtil.saveString(fragment.getActivity(), PreferenceModel.CHAT_BG_INFO, fragment.selectedImg);
					fragment.selectedImg = null;
				}
				// Both fields are checked in turn, so if both are set, uploadedUrl is shown and
				// saved last and is what stays.
				if(fragment.uploadedUrl != null){
					ImageLoader.getInstance().displayImage(fragment.uploadedUrl, fragment.backgroundImage);
					PreferenceUtil.saveString(fragment.getActivity(), PreferenceModel.CHAT_BG_INFO, fragment.uploadedUrl);
					fragment.uploadedUrl = null;
				}
				break;
			case -3:
				ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
				break;
			}
			break;
		}
	
	}
}
