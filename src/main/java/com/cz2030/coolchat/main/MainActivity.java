/*
 * Hosts the five main tabs in one container and keeps each tab's fragment alive, hiding and
 * showing fragments instead of replacing them. onCreate wires the tab buttons and reuses fragments
 * the system restored under the tags "tab0" to "tab4". It creates the contacts tab first and then
 * selects the first tab that has a fragment class. The badges for unread messages and pending
 * friend requests are recomputed on resume and whenever ContactChangeReceiver fires. While
 * resumed, the activity registers itself with CurrentActivityHolder and ChatSettingsManager.
 */
package com.cz2030.coolchat.main;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.CurrentActivityHolder;
import com.cz2030.coolchat.home.contactlist.fragment.ContactListFragment;
import com.cz2030.coolchat.home.conversationlist.fragment.ConversationFragment;
import com.cz2030.coolchat.home.dynamic.fragment.DynamicFragment;
import com.cz2030.coolchat.home.nearby.fragment.NearPersonFragment;
import com.cz2030.coolchat.home.personalhomepage.fragment.AllSettingFragment;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.im.ChatSettingsManager;
import com.cz2030.coolchat.model.PreferenceModel;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * 主界面：会话、通讯录、动态、附近、我 五个tab，切换时隐藏/显示对应的fragment
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Kept after onDestroy, so callers that finish it never meet null.
	 */
	public static MainActivity instance;

	/**
	 * 未读的好友/群组请求数
	 */
	public static int unreadFriendCount = 0;

	/**
	 * 好友列表是否已从服务器载入
	 */
	public boolean contactsLoaded = false;

	/**
	 * One fragment class per tab button, in the order of tabButtonIds; null while the tab has no
	 * fragment yet (its button is hidden).
	 */
	private static final Class<?>[] TAB_FRAGMENTS = {
			ConversationFragment.class,
			ContactListFragment.class,
			DynamicFragment.class,
			NearPersonFragment.class,
			AllSettingFragment.class};
	/**
	 * Parallel to TAB_FRAGMENTS: index i in each array is the same tab, and onClick maps a clicked
	 * id back to that index.
	 */
	private final int[] tabButtonIds = {R.id.btn_conversation, R.id.btn_address_list, R.id.btn_dynamic,
			R.id.btn_nearby, R.id.btn_setting};
	/**
	 * Holds the live fragment for each tab; a slot stays null until a restored fragment is found
	 * or the tab is first shown.
	 */
	private final Fragment[] fragments = new Fragment[TAB_FRAGMENTS.length];
	private View[] tabButtons = new View[TAB_FRAGMENTS.length];
	/**
	 * -1 means no tab is shown yet, so the first showTab call never returns early.
	 */
	private int currentTabIndex = -1;
	private TextView unreadLabel, unreadAddressLabel;
	private BroadcastReceiver contactChangeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
		unreadAddressLabel = (TextView) findViewById(R.id.unread_address_number);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Index of the first tab with a fragment class; it would stay -1 only if every entry were
		// null.
		int firstTab = -1;
		for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
			tabButtons[i] = findViewById(tabButtonIds[i]);
			if (TAB_FRAGMENTS[i] == null) {
				((View) tabButtons[i].getParent()).setVisibility(View.GONE);
				continue;
			}
			tabButtons[i].setOnClickListener(this);
			// Fragments restored by the system are reused, not added a second time.
			fragments[i] = fragmentManager.findFragmentByTag(tabTag(i));
			if (firstTab < 0) {
				firstTab = i;
			}
		}
		// The contacts tab loads the friend list that profiles, search and chats read, so it is made at once.
		showTab(1);
		// With every class present, firstTab is 0. showTab(1) adds the contacts fragment, then
		// showTab(0) hides it and adds the conversations fragment, so the contacts tab is loaded
		// but hidden.
		if (firstTab >= 0) {
			showTab(firstTab);
		}

		// Kept in a field so that onDestroy can unregister the same instance.
		contactChangeReceiver = new ContactChangeReceiver(this);
		IntentFilter filter = new IntentFilter(PreferenceModel.ACTION_CONTACT_CHANAGED);
		filter.addAction(PreferenceModel.ACTION_GROUP_CHANAGED);
		LocalBroadcastManager.getInstance(this).registerReceiver(contactChangeReceiver, filter);
	}

	/**
	 * The tag must stay stable across restarts, because onCreate finds restored fragments by it.
	 */
	private static String tabTag(int index) {
		return "tab" + index;
	}

	/**
	 * The fragment is created on first selection; the others are hidden, not removed.
	 */
	void showTab(int index) {
		// Reselecting the current tab does nothing, which also avoids committing an empty
		// transaction.
		if (index == currentTabIndex) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// Only visible fragments are hidden; slots that are still null are skipped.
			if (i != index && fragments[i] != null && !fragments[i].isHidden()) {
				transaction.hide(fragments[i]);
			}
		}
		// Fragment.instantiate uses the class's no-argument constructor, and the tag lets a later
		// onCreate find this fragment again.
		if (fragments[index] == null) {
			fragments[index] = Fragment.instantiate(this, TAB_FRAGMENTS[index].getName());
			transaction.add(R.id.fragment_container, fragments[index], tabTag(index));
		} else {
			transaction.show(fragments[index]);
		}
		// commit() only schedules the transaction, so the fragments change after this method
		// returns while the button states below change at once.
		transaction.commit();
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setSelected(i == index);
		}
		currentTabIndex = index;
	}

	@Override
	public void onClick(View v) {
		// An id that matches none of the tab buttons is ignored.
		for (int i = 0; i < tabButtonIds.length; i++) {
			if (v.getId() == tabButtonIds[i]) {
				showTab(i);
				return;
			}
		}
	}

	/**
	 * 刷新会话tab上的未读消息数
	 */
	public void updateUnreadLabel() {
		// Adds up the unread counts of every conversation returned by getAllConversations; for
		// example, 2 + 0 + 5 shows 7.
		int count = 0;
		for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		showCount(unreadLabel, count);
	}

	/**
	 * 刷新通讯录tab上的未读请求数
	 */
	void updateUnreadAddressLabel() {
		showCount(unreadAddressLabel, unreadFriendCount);
	}

	/**
	 * A count of zero or less hides the badge with INVISIBLE, which keeps its layout space.
	 */
	private void showCount(TextView label, int count) {
		if (count > 0) {
			label.setText(String.valueOf(count));
			label.setVisibility(View.VISIBLE);
		} else {
			label.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CurrentActivityHolder.getInstance().setCurrentActivity(this);
		ChatSettingsManager.getInstance(null).pushActivity(this);
		updateUnreadLabel();
		// requests that came while this screen was away (e.g. held for the user until login) count too
		unreadFriendCount = ChatSdkHelper.pendingInviteCount;
		updateUnreadAddressLabel();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Popped in onStop rather than onPause, so the activity stays pushed while it is only
		// partly covered.
		ChatSettingsManager.getInstance(null).popActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so no further broadcast reaches the destroyed
		// activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(contactChangeReceiver);
		super.onDestroy();
	}
}
