/*
 * Keeps exactly one language checked when a row is tapped. It clears every checked entry in the
 * shared map, checks the tapped row, and records its index on the fragment. The save button is
 * made clickable only when the tapped language differs from the current one, and its text colour
 * marks each state.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.widget.holder.CheckItemHolder;

/**
 * 选择语言点击事件
 *
 */
class LanguageItemClickListener implements AdapterView.OnItemClickListener{
	
	final LanguageFragment fragment;
	
	LanguageItemClickListener(LanguageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		
		CheckItemHolder holder=(CheckItemHolder)view.getTag();
		if(index!=fragment.currentLanguageIndex){
		  for(int i=0;i<fragment.languageItems.size();i++){
		 	 // The == true comparison unboxes the map value, so each index below
		 	 // languageItems.size() needs an entry.
		 	 if(LanguageAdapter.checkedStates.get(i)==true){
		 		 LanguageAdapter.checkedStates.put(i, false);
		 		 fragment.languageAdapter.notifyDataSetChanged();
		 		}
		  	}
		  	// The tapped view is checked directly because notifyDataSetChanged only redraws later,
		  	// and the put after this branch records it in the map so the redraw keeps it.
		  	holder.checkBox.setChecked(true);
		  	fragment.saveButton.setTextColor(0xffd7ffee);
			fragment.saveButton.setClickable(true);
		}else{
		 //加载初始化状态
			for(int i=0;i<fragment.languageItems.size();i++){
			 if(LanguageAdapter.checkedStates.get(i)==true){
				 LanguageAdapter.checkedStates.put(i, false);
				 fragment.languageAdapter.notifyDataSetChanged();
				}
		 }
	  	holder.checkBox.setChecked(true);
	  	fragment.saveButton.setTextColor(0xff97cbff);
	  	fragment.saveButton.setClickable(false);
	 	}
		// This runs after the clearing loop, so in either branch the tapped row is the only true
		// entry.
		LanguageAdapter.checkedStates.put(index,  holder.checkBox.isChecked());
		
		fragment.selectedLanguageIndex = index;
	}
	
}
