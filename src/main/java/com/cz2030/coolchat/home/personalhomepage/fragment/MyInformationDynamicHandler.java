/*
 * Handles the friend-feed reply and chains the next request. On success it keeps the first post's
 * content as friendRemark, or a no-posts text if the list is empty. Whether the feed succeeded or
 * not, it then starts the profile request at userDetailUrl with visitorHandler.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.FriendDynamicActivity;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.util.Logger;

import java.util.List;

class MyInformationDynamicHandler extends Handler{

	final MyInformationFragment fragment;
	
	MyInformationDynamicHandler(MyInformationFragment f){
		this.fragment = f;
	}
	
	/* 从朋友圈请求上更新该fragment */
	@Override
	public void handleMessage(Message msg){

		switch(msg.what){
		case 0:
			switch(msg.arg1){
			case 1:
				
				//解析动态
				List<DynamicModel> dynamics = FriendDynamicActivity.parseDynamics(msg.obj.toString());
				//只取第一条
				if(dynamics.size() != 0){
					DynamicModel dynamic = dynamics.get(0);
					fragment.friendRemark = dynamic.getContent();
				}else{
					fragment.friendRemark = fragment.getString(R.string.no_dynamic_yet);
				}
				
				break;
			default:
				// Failures are only logged, and friendRemark keeps its earlier value.
				Logger.warn(fragment.TAG, msg.obj.toString());
				break;
			}
			//不管成功与否，都继续执行
			new GetRequest(fragment.userDetailUrl, fragment.visitorHandler);
			break;
		case -1:
			//继续查询资料
			new GetRequest(fragment.userDetailUrl, fragment.visitorHandler);
			break;
		}
	}
}
