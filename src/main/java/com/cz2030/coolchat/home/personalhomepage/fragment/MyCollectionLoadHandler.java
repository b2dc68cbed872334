/*
 * Handles the first load of the user's collections. A failed request or arg1 of -1, 1 or -2
 * dismisses the loading dialog. A non-empty success body is parsed into the fragment's list and
 * shown.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class MyCollectionLoadHandler extends Handler{

	final MyCollectionFragment fragment;
	
	MyCollectionLoadHandler(MyCollectionFragment f){
		this.fragment = f;
	}
	
	/* 从网路请求上根据响应更新该fragment */
	@Override
	public void handleMessage(Message msg){

		switch(msg.what){
		case -1:
			fragment.loadingDialog.dismiss();
			ToastUtil.showToastById(fragment.getActivity(), R.string.load_fail);
			break;
		case 0:
			switch(msg.arg1){
			case -1:
				fragment.loadingDialog.dismiss();
				ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
				break;
			case 1:
				// A blank body after trimming is treated as a failure, not as an empty list.
				if(TextUtils.isEmpty(msg.obj.toString().trim())){
					fragment.loadingDialog.dismiss();
					ToastUtil.showToastById(fragment.getActivity(), R.string.load_fail);
				}else{//解析收藏
					fragment.loadingDialog.dismiss();
					fragment.collections = MyCollectionFragment.parseCollections(msg.obj.toString().trim());
					//显示资料
					fragment.showCollections(fragment.collections);
				}
				break;
			// -2 only closes the dialog and shows no message.
			case -2:
				fragment.loadingDialog.dismiss();
				break;
			}
			break;
		}
	
	}
}
