/*
 * Receives the profile details reply, and both outcomes dismiss the loading dialog. On success it
 * parses the JSON into a UserDetailModel and builds a UserInfoAdapter from it, the info labels and
 * friendRemark. It then fills the basic information views and marks the fragment as modified and
 * loaded.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.adapter.UserInfoAdapter;
import com.cz2030.coolchat.model.UserDetailModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import java.lang.reflect.Type;

/**
 * 接收个人资料信息
 *
 */
class MyInformationProfileHandler extends Handler{

	final MyInformationFragment fragment;
	
	MyInformationProfileHandler(MyInformationFragment f){
		this.fragment = f;
	}
	
	/* 从网路请求上更新该fragment */
	@Override
	public void handleMessage(Message msg){

		switch(msg.what){
		case -1:
			fragment.loadingDialog.dismiss();
			
			// For a failed request, arg1 0 is reported as a timeout and any other value as a
			// general load failure.
			if(msg.arg1 == 0){
				// The toasts use the application context rather than the fragment's activity.
				ToastUtil.showToastById(AppApplication.getInstance(), R.string.request_timeout);
			}else{
				ToastUtil.showToastById(AppApplication.getInstance(), R.string.load_fail);
			}
			break;
		case 0:
			fragment.loadingDialog.dismiss();
			
			// arg1 values other than 1 only close the dialog.
			switch(msg.arg1){
			
			case 1:
				Logger.debug(fragment.TAG, "返回的资料信息：" + msg.obj.toString());
				
				//解析
				Type beanType = new UserDetailTypeToken(this).getType();
				fragment.userDetail =  (UserDetailModel) JSON.parseObject(msg.obj.toString(), beanType, new Feature[0]);
				
				// friendRemark holds whatever was set before this reply arrived, so a remark from
				// the feed reply appears only if that reply came first.
				fragment.infoAdapter = new UserInfoAdapter(fragment.getActivity(), fragment.userDetail, fragment.getResources().getStringArray(R.array.info_array), fragment.friendRemark);
				fragment.infoListView.setAdapter(fragment.infoAdapter);
				
				//设置换将左侧性别和等级
				fragment.showUserBasicInformation(fragment.userDetail);
				
				//已修改了资料
				fragment.modified = true;
				fragment.loaded = true;
				Logger.debug(fragment.TAG, "解析后的资料信息：" + fragment.userDetail.toString());
				break;
			}
			break;
		}
	}
}
