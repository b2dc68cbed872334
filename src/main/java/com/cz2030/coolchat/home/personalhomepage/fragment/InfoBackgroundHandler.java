package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.a.a.a_2;
import com.a.a.b.e;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

class InfoBackgroundHandler extends Handler{

	final InfoBackgroundFragment fragment;
	
	InfoBackgroundHandler(InfoBackgroundFragment f){
		this.fragment = f;
	}
	
	@Override
	public void handleMessage(Message msg){

		switch(msg.what){
		case -1:
			ToastUtil.showToastById(fragment.getActivity(), R.string.request_info_fail);
			break;
		case 0:
			String json = msg.obj.toString();
			switch(msg.arg1){
			case -2:
				ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
				break;
			case 1:
				Logger.debug(fragment.logTag, "个人背景：" + json);
				Type beanType = new BackgroundType(this).a();
				BackgroundModel backgroundModel =  (BackgroundModel) a_2.a(json, beanType, new e[0]);
				
				//有效的链接
				if(!ImageUrlUtil.isEmpty(backgroundModel.getBgImages())){
					ImageLoader.getInstance().displayImage(backgroundModel.getBgImages(), fragment.bgImageView);
					
					//取出fileId
					if(json.contains("http://images.example")){
						fragment.uploadedImageId = json.replace("http://images.example/", "");
						Logger.error(fragment.logTag, "fileId：" + fragment.uploadedImageId);
					}
				}
				break;
			}
			break;
		}
	
	}
}
