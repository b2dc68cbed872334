/*
 * Handles the reply to submitting a new profile background. On success it displays the pending
 * image the fragment holds, either the local selection or the remote URL, and then clears that
 * field. Failures and server errors show toasts, and nothing is saved to preferences here.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

class InfoBackgroundSubmitHandler extends Handler{

	final InfoBackgroundFragment fragment;
	
	InfoBackgroundSubmitHandler(InfoBackgroundFragment f){
		this.fragment = f;
	}
	
	@Override
	public void handleMessage(Message msg){

		switch(msg.what){
		case -1:
			ToastUtil.showToastById(fragment.getActivity(), R.string.submit_info_fail);
			break;
		case 0:
			switch(msg.arg1){
			case -2:
				ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
				break;
			case 1:
				ToastUtil.showToastById(fragment.getActivity(), R.string.submit_info_success);
				if(fragment.selectedImageUrl != null){
					ImageLoader.getInstance().displayImage(fragment.selectedImageUrl, fragment.bgImageView);
					fragment.selectedImageUrl = null;
				}
				// Both fields are checked, so if both are set, remoteImageUrl is displayed last
				// and is the one that stays shown.
				if(fragment.remoteImageUrl != null){
					ImageLoader.getInstance().displayImage(fragment.remoteImageUrl, fragment.bgImageView);
					fragment.remoteImageUrl = null;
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
