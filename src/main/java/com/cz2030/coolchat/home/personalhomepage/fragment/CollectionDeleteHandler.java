/*
 * Handles the delete reply. On success it removes the entry from the fragment's list and refreshes
 * the adapter, and otherwise it shows a toast.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class CollectionDeleteHandler extends Handler{

	final CollectionDeleteClickListener clickListener;
	private final int position;
	private final Object item;
	
	CollectionDeleteHandler(CollectionDeleteClickListener l, int position){
		this.clickListener = l;
		this.position = position;
		// The entry object is captured when the request starts, so the later removal targets that
		// object rather than an index that may change before the reply.
		this.item = l.handler.fragment.collections.get(position);
	}
	
	/* 删除返回 */
	@Override
	public void handleMessage(Message msg){

		switch(msg.what){
		case -1:
			ToastUtil.showToastById(clickListener.handler.fragment.getActivity(), R.string.delete_failed);
			break;
		case 0:
			switch(msg.arg1){
			// Any arg1 other than 1 shows the server's message.
			default:
				ToastUtil.showToastFromMessage(clickListener.handler.fragment.getActivity(), msg);
				break;
			case 1:
				//删除成功的数据
				clickListener.handler.fragment.collections.remove(item);
				clickListener.handler.fragment.collectionAdapter.notifyDataSetChanged();
				ToastUtil.showToastById(clickListener.handler.fragment.getActivity(), R.string.delete_succeed);
				break;
			}
			break;
		}
	}
}
