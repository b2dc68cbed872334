/*
 * A search screen over the application's in-memory friend map. initEvent copies every friend in
 * that map into matchedFriends, wraps the list in a FriendListAdapter with the search row layout,
 * and starts with the list hidden. Text changes, the clear button, the back label and row taps
 * each go to their own listener class, built with this activity. Through it, those listeners reach
 * the package-visible fields.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.contactlist.adapter.FriendListAdapter;
import com.cz2030.coolchat.model.FriendModel;

import java.util.ArrayList;
import java.util.List;

public class ContactSearch extends BaseActivity {

	EditText searchContent;
	ImageButton clearButton;
	private TextView backButton;
	ListView searchList;
	LinearLayout searchTip;
	

	FriendListAdapter friendAdapter;
	
	/**
	 * The adapter is built on this same list object, so it shows whatever this list holds once
	 * notified.
	 */
	List<FriendModel> matchedFriends = new ArrayList<>();
	

	private void bindViews() {
		searchContent = (EditText) findViewById(R.id.search_content);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		backButton = (TextView) findViewById(R.id.back_to_contact);
		searchList = (ListView) findViewById(R.id.search_list);
		searchTip = (LinearLayout) findViewById(R.id.search_tip);
		searchContent.addTextChangedListener(new ContactSearchTextWatcher(this));
		clearButton.setOnClickListener(new ContactSearchClearListener(this));
		backButton.setOnClickListener(new ContactSearchBackListener(this));
		searchList.setOnItemClickListener(new ContactSearchItemClickListener(this));
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.contact_search);
	}

	@Override
	protected void initData() {
		// Listeners are attached in bindViews rather than initListener, which stays empty.
		bindViews();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initEvent() {
		matchedFriends.addAll(AppApplication.getInstance().getFriendMap().values());
		friendAdapter = new FriendListAdapter(ContactSearch.this, R.layout.row_search_info, matchedFriends);
		searchList.setAdapter(friendAdapter);
		searchList.setVisibility(View.GONE);
	}
	
	/**
	 * Every touch that reaches the activity itself is consumed by returning true, without any
	 * action.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
