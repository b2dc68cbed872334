/*
 * Closes the delete confirmation dialog without deleting anything, reaching the dialog through the
 * long-click listener's fragment.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;

//取消删除
class CollectionDeleteCancelListener implements View.OnClickListener{

	final CollectionItemLongClickListener listener;
	
	CollectionDeleteCancelListener(CollectionItemLongClickListener l){
		this.listener = l;
	}
	@Override
	public void onClick(View v) {
		listener.fragment.niftyDialog.dismiss();
	}
}
