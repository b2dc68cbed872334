/*
 * Handles the reply that loads the user's profile background. On success it parses the JSON into a
 * BackgroundModel and shows its image if the link is not blank. If the link is on the image host,
 * it strips the host prefix and keeps the rest on the fragment as uploadedImageId.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

import com.cz2030.coolchat.util.RequestSigner;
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
			// msg.obj is read before arg1 is checked, so every what==0 reply must carry a non-null
			// object.
			String json = msg.obj.toString();
			switch(msg.arg1){
			case -2:
				ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
				break;
			case 1:
				Logger.debug(fragment.logTag, "个人背景：" + json);
				Type beanType = new BackgroundType(this).getType();
				BackgroundModel backgroundModel =  (BackgroundModel) JSON.parseObject(json, beanType, new Feature[0]);
				
				//有效的链接
				if(!RequestSigner.isBlank(backgroundModel.getBgImages())){
					ImageLoader.getInstance().displayImage(backgroundModel.getBgImages(), fragment.bgImageView);
					
					//取出fileId
					if(backgroundModel.getBgImages().contains("http://images.example")){
						// Example: a link made of the host prefix followed by abc123 leaves
						// uploadedImageId as abc123.
						fragment.uploadedImageId = backgroundModel.getBgImages().replace("http://images.example/", "");
						Logger.error(fragment.logTag, "fileId：" + fragment.uploadedImageId);
					}
				}
				break;
			}
			break;
		}
	
	}
}
