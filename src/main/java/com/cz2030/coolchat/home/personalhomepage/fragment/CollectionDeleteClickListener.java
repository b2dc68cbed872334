/*
 * Handles the confirm button of the delete dialog. It closes the dialog, then sends a GET request
 * that deletes the collection entry at the position captured on long press.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;

import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.CollectionModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;

//删除集合
class CollectionDeleteClickListener implements View.OnClickListener{

	final CollectionItemLongClickListener handler;
	private final int position;
	
	CollectionDeleteClickListener(CollectionItemLongClickListener f, int position){
		this.handler = f;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		
		handler.fragment.niftyDialog.dismiss();
		
		// The id is read from the collections list at click time, and an empty token is sent if
		// none is saved.
		String url = "http://api.example/Collection/deleteCollection/"+((CollectionModel) handler.fragment.collections.get(position)).getId()+"?token="+PreferenceUtil.getString(handler.fragment.getActivity(), PreferenceModel.TOKEN, "");
		new GetRequest(url, new CollectionDeleteHandler(this, position));
	}

}
