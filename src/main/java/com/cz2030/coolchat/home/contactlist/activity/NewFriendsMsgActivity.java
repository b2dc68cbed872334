/*
 * Lists stored friend request messages from InviteMessgeDao. openFriendRequest sends a chosen
 * message to ManageFriend with Handle "agree". The static instance lets ManageFriend close this
 * screen after a successful accept. onDestroy clears that reference only when it still points to
 * this activity.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.db.NewFriendMsg;
import com.cz2030.coolchat.home.contactlist.adapter.NewFriendsMsgAdapter;
import com.cz2030.coolchat.util.Logger;

import java.util.Collections;
import java.util.List;

/**
 * @info New friend application records
 */
public class NewFriendsMsgActivity extends BaseActivity {

	private ListView listView;
	private final String tag = "NewFriendsMsgActivity";
	NewFriendsMsgAdapter adapter;
	List<NewFriendMsg> messages;

	public static NewFriendsMsgActivity instance;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_new_friends_msg);
	}

	/**
	 * To agree to apply a new friend
	 * 
	 */
	public void openFriendRequest(NewFriendMsg msg) {

		Intent intent = new Intent(this, ManageFriend.class);
		intent.putExtra("Handle", "agree");
		intent.putExtra("Msg", msg);
		startActivity(intent);

	}

	/**
	 * Sort the messages
	 */
	final void sortMessages(){
        // Sorts the list the adapter holds in place, so the adapter must be notified afterwards
        // for the new order to show.
        Collections.sort(messages, new InviteMessageTimeComparator(this));
	}
	/**
	 * Get the handler update data
	 */
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new NewFriendsLoadHandler(this);

	@Override
	protected void initData() {
		// Set here and cleared in onDestroy, so it is non-null only while this screen exists.
		instance = this;
		listView = (ListView) findViewById(R.id.list);
		InviteMessgeDao dao = new InviteMessgeDao(this);
		// getAllInviteMessages is static; the dao instance is used only for removeInviteMessage(0)
		// below.
		messages = InviteMessgeDao.getAllInviteMessages();
		Logger.debug(tag, messages.toString());
		adapter = new NewFriendsMsgAdapter(this, 1, messages);
		listView.setAdapter(adapter);
		// Runs after the list has been loaded and handed to the adapter.
		dao.removeInviteMessage(0);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The check stops an older instance that is destroyed late from clearing a newer
		// instance's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
