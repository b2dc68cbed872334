/*
 * Looks up a group by an ID the user types. The search button checks the input and starts
 * PublicGroupSearchTask on a new thread. The found group is held in the static currentGroup, which
 * initData clears each time the screen is built. enterToDetails opens GroupSimpleDetailActivity
 * and closes this screen.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ToastUtil;
import com.hyphenate.chat.EMGroup;

/**
 * 群组搜索
 */
public class PublicGroupsSeachActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout searchResultLayout;
	EditText searchInput;
	TextView nameText;
	/**
	 * Static, so it outlives this activity instance; initData resets it to null.
	 */
	static public EMGroup currentGroup;
	ProgressBar progressBar;
	private Button searchButton;

	/**
	 * The spinner shows first and is hidden again on empty input. Because the input is trimmed, an
	 * ID of only spaces counts as empty.
	 */
	private void searchGroup() {
		progressBar.setVisibility(View.VISIBLE);
		String id = searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(id)) {
			ToastUtil.showToast(this, "群ID不能为空!");
			progressBar.setVisibility(View.INVISIBLE);
			return;
		}
		// The search runs off the UI thread and is given this activity as its handle.
		new Thread(new PublicGroupSearchTask(this)).start();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_public_groups_search);
	}

	@Override
	protected void initData() {
		searchResultLayout = (RelativeLayout)findViewById(R.id.rl_searched_group);
		searchInput = (EditText)findViewById(R.id.et_search_id);
		nameText = (TextView)findViewById(R.id.name);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		searchButton=(Button)findViewById(R.id.btn_search);

		progressBar.setVisibility(View.INVISIBLE);
		currentGroup = null;
	}

	@Override
	protected void initListener() {
		searchButton.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {

	}



	public void enterToDetails(View view) {
		ActivityNavigator.startActivityAndFinish(this,GroupSimpleDetailActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				searchGroup();
				break;
			default:
				break;
		}
	}
}
