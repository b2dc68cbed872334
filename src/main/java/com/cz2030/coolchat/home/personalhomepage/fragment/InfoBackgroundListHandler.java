/*
 * Handles the answer to the profile-background preset request. On success it logs the JSON, parses
 * the array into the fragment's backgrounds and builds the grid's adapter; on a failed request or
 * an arg1 of -2 it shows a toast.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.adapter.ChatBackgroundAdapter;
import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

class InfoBackgroundListHandler extends Handler{

	final InfoBackgroundFragment fragment;
	
	InfoBackgroundListHandler(InfoBackgroundFragment f){
		this.fragment = f;
	}
	
	@Override
	public void handleMessage(Message msg){

		switch(msg.what){
		// The progress bar is hidden only for what values -1 and 0; any other message leaves it
		// showing.
		case -1:
			fragment.progressBar.setVisibility(View.INVISIBLE);
			ToastUtil.showToastById(fragment.getActivity(), R.string.request_info_fail);
			break;
		case 0:
			//隐藏进度条
			fragment.progressBar.setVisibility(View.INVISIBLE);
			
			String json = msg.obj.toString();
			// Only arg1 values -2 and 1 are handled; any other code just hides the bar.
			switch(msg.arg1){
			case -2:
				ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
				break;
			case 1:
				Logger.debug(fragment.logTag, "背景數組：" + json);
				
				// BackgroundListType supplies the generic list type that fastjson parses the array
				// into.
				Type beanType = new BackgroundListType(this).getType();
				fragment.backgrounds = (List<BackgroundModel>) JSON.parseObject(json, beanType, new Feature[0]);
				
				
				fragment.backgroundAdapter = new ChatBackgroundAdapter(fragment.getActivity(), fragment.backgrounds);
				fragment.gridView.setAdapter(fragment.backgroundAdapter);
				break;
			}
			
			
			break;
		}
	
	}
}
