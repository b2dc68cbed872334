/*
 * Lists public groups in pages. initEvent starts PublicGroupLoader on a new thread with this
 * activity, and scrolling to the bottom starts it again for the next page. A footer view below the
 * list holds the loading indicator. Tapping a row opens GroupSimpleDetailActivity with that row's
 * EMGroupInfo, and search opens the ID search screen.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.hyphenate.chat.EMGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class PublicGroupActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	ListView listView;
	ProgressBar progressBar;

	private final int pageSize = 20;

	/**
	 * isLoading and hasMore gate paging, and this class only reads them. hasMore starts true so
	 * the first scroll can request more.
	 */
	boolean isLoading;
	boolean hasMore = true;
	String cursor;
	List<EMGroupInfo> grouplist;
	PublicGroupAdapter adapter;
	LinearLayout footerLoadingLayout;
	ProgressBar footerLoadingBar;
	TextView footerLoadingText;
	Button button;

	boolean isFirstLoadedData = true;


	private void loadGroups() {

		// Each load runs on its own thread, and the loader gets this activity so it can reach its
		// fields.
		Thread thread = new Thread(new PublicGroupLoader(this));
		thread.start();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_public_group);
	}

	@Override
	protected void initData() {
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		listView = (ListView)findViewById(R.id.list);
		grouplist = new ArrayList<>();
		button=(Button)findViewById(R.id.btn_search);

		//设置底部加载更多
		View footer = getLayoutInflater().inflate(R.layout.listview_footer_view, null);
		footerLoadingLayout = (LinearLayout)footer.findViewById(R.id.loading_layout);
		footerLoadingBar = (ProgressBar)footer.findViewById(R.id.loading_bar);
		footerLoadingText = (TextView)footer.findViewById(R.id.loading_text);
		// The footer is added as non-selectable, so item clicks reach only real group rows; it
		// starts hidden.
		listView.addFooterView(footer, null, false);
		footerLoadingLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	protected void initEvent() {
		loadGroups();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityNavigator.startActivityWithExtra(this, GroupSimpleDetailActivity.class,
				"groupinfo", adapter.getItem(position));
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging happens only when scrolling stops and the list has rows.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& listView.getCount() != 0) {
			int lastPosition = view.getLastVisiblePosition();
			// getCount includes the footer. With 20 groups the count is 21 and position 20 is the
			// footer; seeing it while hasMore is true and no load is running starts the next load.
			if (hasMore && !isLoading && lastPosition == listView.getCount() - 1) {
				loadGroups();
			}
		}
	}

	/**
	 * Opens PublicGroupsSeachActivity on top of this screen without finishing it.
	 */
	public void search(View view) {
		startActivity(new Intent(PublicGroupActivity.this, PublicGroupsSeachActivity.class));
	}
}
