/*
 * Asks for confirmation on a long press before deleting a collection entry. The dialog is stored
 * on the fragment so that the confirm and cancel listeners, which both receive this listener, can
 * reach it and dismiss it. The pressed position goes to the confirm listener.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.DialogEffect;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;

//长按删除
class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener{

	final MyCollectionFragment fragment;
	
	CollectionItemLongClickListener(MyCollectionFragment f){
		this.fragment = f;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		fragment.niftyDialog = NiftyDialogBuilder.getInstance(fragment.getActivity());
		DialogEffect effect = DialogEffect.FadeIn;
		fragment.niftyDialog
			.setTitle(fragment.getActivity().getString(R.string.delete))
			.setMessage(fragment.getActivity().getString(R.string.delete_collection))
			.setPositiveButton(fragment.getActivity().getString(R.string.ok))
			.setPositiveListener(new CollectionDeleteClickListener(this, position))
			.setNegativeButton(fragment.getActivity().getString(R.string.cancel))
			.setNegativeListener(new CollectionDeleteCancelListener(this))
			.setDuration(500)
			.setEffect(effect);
		fragment.niftyDialog.show();
		// Returning true consumes the long press, so the normal item click does not fire as well.
		return true;
	}

}
