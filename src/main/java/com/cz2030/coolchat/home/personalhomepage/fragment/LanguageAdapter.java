/*
 * Supplies the language list rows, each with a name and a check box. Check state lives in the
 * static checkedStates map, keyed by row position. init seeds it so only
 * LanguageFragment.currentLanguageIndex is true, LanguageItemClickListener edits the same map, and
 * getView reads it back for each row.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.widget.holder.CheckItemHolder;

import java.util.HashMap;
import java.util.List;

public class LanguageAdapter extends BaseAdapter {
	
	/**
	 * Static, so it is shared by every instance and reset whenever one is constructed.
	 */
	public static HashMap<Integer, Boolean> checkedStates;
	private Context context=null;
	private LayoutInflater inflater=null;
	private List<HashMap<String,Object>> items=null;
	private String[] keys=null;
	private String currentText=null;
	
	private int[] viewIds=null;
	
	public LanguageAdapter(Context context,List<HashMap<String,Object>> ls,int rid,String[] keys,int[] viewIds){
		this.context=context;
		this.items=ls;
		this.keys=new String[keys.length];
		this.viewIds=new int[viewIds.length];
		// keys and viewIds are copied, so later changes to the caller's arrays do not reach the
		// adapter.
		System.arraycopy(keys, 0, this.keys, 0, keys.length);
		System.arraycopy(viewIds, 0, this.viewIds, 0, viewIds.length);
		inflater=LayoutInflater.from(context);
		init();
	}
	//初始化状态
	public void init(){
		checkedStates = new HashMap<Integer, Boolean>();
		for(int i=0;i<items.size();i++){
			checkedStates.put(i, false);// 所有CheckBox状态都为false
		}
		Log.i("lang....","init() {......languagepre"+LanguageFragment.currentLanguageIndex);
		// This is put after the loop so the current index overrides its false. If the index is
		// outside 0..size-1, a new entry is added instead and no row starts checked.
		checkedStates.put(LanguageFragment.currentLanguageIndex, true);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 CheckItemHolder holder = null;
		// Reuse a previously inflated view if available
		// Convert View is returned if available, otherwise null
		if (convertView == null) {
			// First, inflate the layout into a view
			convertView = inflater.inflate(R.layout.language_list_item, null);
			
			holder=new CheckItemHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.item_lan);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cb);
			// 将Holder存储到convertView中
			convertView.setTag(holder);
		} else {
		//Get the holder from the view
		holder=(CheckItemHolder) convertView.getTag();
		}
		HashMap<String,Object> item = items.get(position);
		if(item!=null){
			// Only keys[0] is read; it names the map entry that holds the row's display text.
			currentText=(String) item.get(keys[0]);
			holder.nameText.setText(currentText);
		}
		// The check box is set on every call so a recycled view does not keep an old state.
		// Unboxing needs a map entry for each position, and init supplies 0..size-1.
		holder.checkBox.setChecked(checkedStates.get(position));
		
		return convertView;
	}
	
	
}
