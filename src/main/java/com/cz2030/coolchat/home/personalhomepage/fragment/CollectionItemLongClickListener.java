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
		
		fragment.niftyDialog = NiftyDialogBuilder.a(fragment.getActivity());
		DialogEffect effect = DialogEffect.FadeIn;
		fragment.niftyDialog
			.a(fragment.getActivity().getString(R.string.delete))
			.b(fragment.getActivity().getString(R.string.delete_collection))
			.c(fragment.getActivity().getString(R.string.ok))
			.a(new CollectionDeleteClickListener(this, position))
			.d(fragment.getActivity().getString(R.string.cancel))
			.b(new CollectionDeleteCancelListener(this))
			.a(500)
			.a(effect);
		fragment.niftyDialog.show();
		return true;
	}

}
