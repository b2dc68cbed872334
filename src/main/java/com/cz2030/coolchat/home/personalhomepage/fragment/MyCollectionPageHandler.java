/*
 * Handles one page of collections. Page 1 replaces the fragment's list, later pages are merged
 * into it, and the adapter is then told to redraw. arg1 -2 marks the end, switching the footer to
 * a no-more-data text and hiding its progress bar.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class MyCollectionPageHandler extends Handler{

	final MyCollectionFragment fragment;
	
	MyCollectionPageHandler(MyCollectionFragment f){
		this.fragment = f;
	}
	
	@Override
	public void handleMessage(Message msg){

		switch(msg.what){
		case -1:
			ToastUtil.showToastById(fragment.getActivity(), R.string.load_fail);
			break;
		case 0:
			switch(msg.arg1){
			// Any arg1 without its own case, including -1, shows the server's message.
			default:
				ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
				break;
			case 1:
				if(TextUtils.isEmpty(msg.obj.toString().trim())){
					ToastUtil.showToastById(fragment.getActivity(), R.string.load_fail);
				}else{//解析收藏
					fragment.fetchedCollections = MyCollectionFragment.parseCollections(msg.obj.toString().trim());
					//更新适配器
					if(fragment.currentPage == 1){//第一页
						fragment.collections = fragment.fetchedCollections;
					}else{//下一页，添加到原来数据
						// Example: with currentPage 2, the fetched page is combined with the
						// existing list through mergeCollections.
						fragment.collections = MyCollectionFragment.mergeCollections(fragment.collections, fragment.fetchedCollections);
					}
					
					fragment.collectionAdapter.notifyDataSetChanged();
				}
					
				break;
			case -2:
				fragment.footerText.setText(fragment.getString(R.string.no_more_data));//没有更多数据
				fragment.footerProgress.setVisibility(View.GONE);//隐藏进度条
				
				break;
			}
			break;
		}
	}
}
