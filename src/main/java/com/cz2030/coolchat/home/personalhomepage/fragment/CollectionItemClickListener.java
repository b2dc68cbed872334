/*
 * Responds to a tap on a collection entry. If the fragment was opened from a chat, it hands the
 * entry's content, bigText and type back to the calling activity as a RESULT_OK result and closes
 * it. Otherwise it opens the detail screen with those three fields plus avatar, nickname and add
 * time.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.CollectionDetailActivity;
import com.cz2030.coolchat.model.CollectionModel;

//条目点击
class CollectionItemClickListener implements AdapterView.OnItemClickListener{
	
	final MyCollectionFragment fragment;
	
	CollectionItemClickListener(MyCollectionFragment f){
		this.fragment = f;
	}

	/* 跳转到详情界面 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		if (fragment.fromChat) {
			
			//携带数据跳转到聊天
			Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
			intent.putExtra("content", ((CollectionModel) fragment.collections.get(position)).getContent());
			intent.putExtra("bigText", ((CollectionModel) fragment.collections.get(position)).getBigText());
			intent.putExtra("type", ((CollectionModel) fragment.collections.get(position)).getType());
			// This intent names ChatActivity but is only passed to setResult as result data and is
			// never started.
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
			
			// Returning here keeps the detail screen from also opening.
			return;
		}
		
		Intent intent = new Intent(fragment.getActivity(), CollectionDetailActivity.class);
		
		intent.putExtra("avatar", ((CollectionModel) fragment.collections.get(position)).getAvatar());
		intent.putExtra("nickName", ((CollectionModel) fragment.collections.get(position)).getNickName());
		intent.putExtra("addTime", ((CollectionModel) fragment.collections.get(position)).getAddTime());
		intent.putExtra("content", ((CollectionModel) fragment.collections.get(position)).getContent());
		intent.putExtra("bigText", ((CollectionModel) fragment.collections.get(position)).getBigText());
		intent.putExtra("type", ((CollectionModel) fragment.collections.get(position)).getType());
		
		fragment.startActivity(intent);
	}

}
