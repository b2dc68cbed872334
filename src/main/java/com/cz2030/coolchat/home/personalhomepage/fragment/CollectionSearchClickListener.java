/*
 * Opens the collection search screen when the search view is clicked, starting it from the
 * fragment's activity.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;

import com.cz2030.coolchat.home.personalhomepage.activity.CollectionSearchActivity;
import com.cz2030.coolchat.util.ActivityNavigator;

//搜索
class CollectionSearchClickListener implements View.OnClickListener{

	final MyCollectionFragment fragment;
	
	CollectionSearchClickListener(MyCollectionFragment f){
		this.fragment = f;
	}
	@Override
	public void onClick(View v) {
		//跳转
		ActivityNavigator.startActivity(fragment.getActivity(), CollectionSearchActivity.class);
	}

}
