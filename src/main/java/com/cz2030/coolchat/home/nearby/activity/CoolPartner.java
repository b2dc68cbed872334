/*
 * Shows partner search results in a grid inside a pull-to-refresh scroll view, fetching them page
 * by page from a search endpoint. The starting filters come from the launching intent's sex,
 * AffectionState and flag extras, and the advanced search screen replaces them through
 * onActivityResult. An empty list on resume, a pull past the threshold and loadNextPage each end
 * in searchPartners, which hands its parameters and the PartnerListHandler to PostRequest. Touch
 * moves drive a four-value pullState machine that slides the header in through its top padding.
 * The header view, its offset and pullState are static, so setHeaderPadding only works after
 * initViews has assigned headerLayout.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PartnerInfo;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.cz2030.coolchat.widget.MyGridView;
import com.cz2030.coolchat.widget.PullableScrollView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoolPartner extends BaseActivity implements View.OnClickListener {

	/**
	 * scrollView
	 */
	private PullableScrollView scrollView;

	private MyGridView gridView;

	/**
	 * 头部
	 */
	private static LinearLayout headerLayout;

	private LinearLayout footerLayout;

	private TextView loadFullText;

	private TextView noDataText;

	private TextView moreText;

	private ProgressBar loadingBar;

	/**
	 * 箭头
	 */
	private ImageView arrowImage;

	private TextView tipText;

	private RotateAnimation rotateUp;

	private RotateAnimation rotateDown;

	/**
	 * Negative top padding that hides the header completely, computed once in initViews; every
	 * reset of the header returns to this value.
	 */
	public static int headerOffset;

	/** 滑动 */
	private boolean isPulling;

	boolean isRefreshing;

	public boolean canRefresh = true;

	public boolean canLoadMore = true;

	private int touchStartY;

	/**
	 * Holds one of the four constants declared further down; its default of 0 is
	 * RELEASE_TO_REFRESH.
	 */
	public static int pullState;

	public static boolean needsReload;

	boolean hasLoadedAll;

	// 搜索
	private TextView searchButton;

	private TextView titleText;

	private int jobFilter = 0;
	private int minAgeFilter = 0;
	private int maxAgeFilter = 0;
	private int sexFilter = 0;
	private int minHeightFilter = 0;
	private int maxHeightFilter = 0;
	private String regionFilter = null;
	private int affectionFilter = 0;
	private boolean filterFlag = false;

	private int pageNo = 1;

	private int pageSize = 10;

	ProgressBar progressBar;

	PartnerAdapter partnerAdapter;

	List<PartnerInfo> partners;

	LoadingDialog loadingDialog = null;

	/**
	 * 打印
	 */
	private final String tag = "coolPartner";

	private String filterLabel = null;

	int screenWidth = 0;

	/**
	 * Also stores the result in filterLabel. The advanced-search flag wins over everything else;
	 * otherwise sex 1 or 2 picks a group, and affection state 0 or 8 picks within it, with any
	 * other state giving the third label. For example, sex 2 with state 8 gives "离异女", and sex 0
	 * gives "全部" whatever the state is.
	 */
	private String buildFilterLabel(int sex, int affectionState, boolean highLevelSearch) {
		if (highLevelSearch) {
			filterLabel = "高级搜索";
		} else {
			switch (sex) {
			case 1:
				if (affectionState == 0) {
					filterLabel = "单身男";
				} else if (8 == affectionState) {
					filterLabel = "离异男";
				} else {
					filterLabel = "GAY";
				}
				break;
			case 2:
				if (affectionState == 0) {
					filterLabel = "单身女";
				} else if (8 == affectionState) {
					filterLabel = "离异女";
				} else {
					filterLabel = "LES";
				}
				break;
			default:
				filterLabel = "全部";
				break;
			}
		}
		return filterLabel;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.search_partner);
	}

	@Override
	protected void initData() {
		// initViews must run first because it creates the partners list that the adapter is built
		// on.
		initViews();
		initAdapter();
	}

	@Override
	protected void initListener() {
		// 滑动刷新
		scrollView.setOnTouchListener(new PartnerTouchListener(this));
		scrollView.setOnLoadListener(new PartnerRefreshListener(this));
	}

	@Override
	protected void initEvent() {
		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width in physical pixels of the default display.
		screenWidth = dm.widthPixels;
	}

	@SuppressLint("NewApi")
	private void initViews() {
		Intent data = getIntent();
		// Missing extras default to 0 and false, which yield the "全部" label and leave Sex and
		// AffectionState out of the request.
		sexFilter = data.getIntExtra("sex", 0);
		affectionFilter = data.getIntExtra("AffectionState", 0);
		filterFlag = data.getBooleanExtra("flag", false);
		partners = new ArrayList<PartnerInfo>();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		searchButton = (TextView) findViewById(R.id.vip_search);
		searchButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.near_people);
        titleText.setText("找对象-" + buildFilterLabel(sexFilter, affectionFilter, filterFlag));
		scrollView = (PullableScrollView) findViewById(R.id.partner_scroll);
		gridView = (MyGridView) findViewById(R.id.grid_partner);

		// 箭头动画
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(100);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(100);
		rotateDown.setFillAfter(true);

		// 头部
		headerLayout = (LinearLayout) findViewById(R.id.partner_header);
		arrowImage = (ImageView) headerLayout.findViewById(R.id.arrow);
		tipText = (TextView) headerLayout.findViewById(R.id.tip);

		footerLayout = (LinearLayout) findViewById(R.id.partner_footer);
		// The footer is only a status area. Its visible child changes in updateFooter, but it
		// takes no clicks.
		footerLayout.setClickable(false);
		footerLayout.setEnabled(false);

		loadFullText = (TextView) footerLayout.findViewById(R.id.loadFull);
		noDataText = (TextView) footerLayout.findViewById(R.id.noData);
		moreText = (TextView) footerLayout.findViewById(R.id.more);
		loadingBar = (ProgressBar) footerLayout.findViewById(R.id.loading);

		// The header has not been laid out yet, so it is measured by hand before its height is
		// read.
		measureView(headerLayout);
		// For example, a 60 px header with 10 px bottom padding gives an offset of -70, which
		// pushes it fully above the top.
		headerOffset = -headerLayout.getMeasuredHeight() - headerLayout.getPaddingBottom();
		setHeaderPadding(headerOffset);
	}

	private void initAdapter() {
		partnerAdapter = new PartnerAdapter(this, partners, this);
		gridView.setAdapter(partnerAdapter);
		System.out.println("约会数据-----" + partners.toString());
	}

	public static void setHeaderPadding(int padding) {
		// Only the top padding changes; left, right and bottom are kept as they are.
		headerLayout.setPadding(headerLayout.getPaddingLeft(), padding, headerLayout.getPaddingRight(),
				headerLayout.getPaddingBottom());
		headerLayout.invalidate();
	}

	// 重置上拉
	public void resetPull() {
		// Puts the header back into its hidden, idle state with the normal arrow image.
		pullState = RELEASE_TO_REFRESH;
		updatePullState();
	}

	// 完成刷新
	public void clearReloadFlag() {
		needsReload = false;
	}

	// 改变滑动状态
	private void updatePullState() {
		switch (pullState) {
		case RELEASE_TO_REFRESH:
			// Idle and DONE both hide the header. DONE also hides the arrow and the tip, which the
			// two pulling states make visible again.
			setHeaderPadding(headerOffset);
			tipText.setText(R.string.pull_to_refresh);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow);
			break;
		case PULL_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(R.string.pull_to_refresh);
			arrowImage.clearAnimation();
			arrowImage.setAnimation(rotateDown);
			break;
		case REFRESHING:
			arrowImage.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(R.string.pull_to_refresh);
			// The second setText replaces the first, so the user sees the release prompt and the
			// arrow flips up.
			tipText.setText(R.string.release_to_refresh);
			arrowImage.clearAnimation();
			arrowImage.setAnimation(rotateUp);
			break;
		case DONE:
			setHeaderPadding(headerOffset);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			break;
		}
	}

	final void updateFooter(int nItemCount, boolean loadedAll) {
		// A count of 0 with loadedAll false shows the all-loaded text, and a count of 0 with
		// loadedAll true shows the no-data text. With items, loadedAll true and fewer than 6 items
		// shows the all-loaded text. Every other case shows the spinner and the more text. For
		// example, (4, true) gives all-loaded, while (10, true) gives loading-more. Every branch
		// sets hasLoadedAll, and only the last one clears it.
		if (nItemCount == 0) {
			if (!loadedAll) {
				Logger.debug("AutoListView", "加载全部..."); //$NON-NLS-1$
				hasLoadedAll = true;
				loadFullText.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				moreText.setVisibility(View.GONE);
				noDataText.setVisibility(View.GONE);
			} else {
				Logger.debug("AutoListView", "没有数据..."); //$NON-NLS-1$
				hasLoadedAll = true;
				loadFullText.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
				moreText.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
			}
		} else {
			if (loadedAll && nItemCount < 6) {
				hasLoadedAll = true;
				loadFullText.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				moreText.setVisibility(View.GONE);
				noDataText.setVisibility(View.GONE);
			} else {
				Logger.debug("AutoListView", "加载更多..."); //$NON-NLS-1$
				hasLoadedAll = false;
				loadFullText.setVisibility(View.GONE);

				loadingBar.setVisibility(View.VISIBLE);
				moreText.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Threshold states of the pull: idle, being pulled, past the 20 px threshold, and released to
	 * refresh.
	 */
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	// 滑动刷新
	private void onPullMove(MotionEvent event) {
		// The first move seen while the scroll view is at its top only records the start Y, and
		// later moves are measured from it.
		if (isPulling) {
			int eventY = (int) event.getY();
			int deltaY = eventY - touchStartY;
			// paddingY is how far the header's top edge has come down. With an offset of -60, a 85
			// px drag gives 25, which passes the 20 px threshold. Dragging back to 70 gives 10,
			// which drops to the pulling state again.
			int paddingY = deltaY + headerOffset;

			switch (pullState) {
			case RELEASE_TO_REFRESH:
				// From idle, a downward drag only changes the state, so the header starts to
				// follow the finger on the next move.
				if (deltaY > 0) {
					pullState = PULL_TO_REFRESH;
					updatePullState();
				}
				break;
			case PULL_TO_REFRESH:
				setHeaderPadding(paddingY);
				if (paddingY >= 20) {
					pullState = REFRESHING;
					updatePullState();
				}
				break;
			case REFRESHING:
				setHeaderPadding(paddingY);
				if (deltaY > 0 && paddingY < 20) {
					pullState = PULL_TO_REFRESH;
					updatePullState();
				} else if (deltaY <= 0) {
					pullState = RELEASE_TO_REFRESH;
					updatePullState();
				}
				break;
			}
		} else {
			if (scrollView.isAtTop()) {
				isPulling = true;
				touchStartY = (int) event.getY();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_search:
			// 高级搜索
			Intent intent = new Intent(this, SearchKey.class);
			// Request code 0. onActivityResult does not check it and acts on any RESULT_OK.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLoadingIfEmpty();
	}

	private void measureView(View v) {
		// Views without layout params are measured as match-parent width and wrap-content height.
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int childHeightMeasureSpec;
		// A fixed positive height is measured exactly. Wrap-content or match-parent (negative
		// values) is measured unconstrained, so the header reports its natural height.
		if (height > 0) {
			childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		} else {
			childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		v.measure(width, childHeightMeasureSpec);
	}

	// 解析数据
	public static ArrayList<PartnerInfo> parsePartners(String targetString) {
		ArrayList<PartnerInfo> arrayList = new ArrayList<PartnerInfo>();
		JSONArray jsonArray;
		try {
			// Any malformed string, missing key or wrongly typed field makes the whole call return
			// null rather than a partial list. An empty array gives an empty list.
			jsonArray = new JSONArray(targetString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				PartnerInfo partnerInfo = new PartnerInfo();
				partnerInfo.setUserId(item.getString("userId"));
				partnerInfo.setNickName(item.getString("nickName"));
				partnerInfo.setPhoto(item.getString("photo"));
				partnerInfo.setBirthday(item.getString("birthDay"));
				partnerInfo.setHeight(item.getInt("height"));
				partnerInfo.setRegion(item.getString("region"));
				partnerInfo.setSex(item.getInt("sex"));
				partnerInfo.setDegree(item.getInt("degree"));
				partnerInfo.setSalary(item.getInt("salary"));
				Log.i("PartnerLog", "photo == " + partnerInfo.getPhoto());
				arrayList.add(partnerInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return arrayList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Any accepted result switches the title to the advanced-search label, whatever
			// filters came back.
			titleText.setText("找对象-" + buildFilterLabel(0, 0, true));
			String stringEntity = data.getExtras().getString("StringEntity");
			parseFilterJson(stringEntity);
			// Marks the coming fetch as a first-page request, the same as startRefresh and
			// showLoadingIfEmpty do.
			isRefreshing = true;
			// With an empty list, onResume shows the dialog and sends the search.
			if (partners.size() == 0) {
				return;
			}
			// The dialog is only created in showLoadingIfEmpty, so this is skipped if no fetch has
			// shown it yet.
			if (null != loadingDialog) {
				loadingDialog.show();
			}
			searchPartners();
		}
	}

	private void parseFilterJson(String filterPartner) {
		JSONObject jsonObject;
		try {
			// Keys are read in order. If one is missing, the fields read before it keep their new
			// values, later ones keep the old values, and pageNo is not reset.
			jsonObject = new JSONObject(filterPartner);
			jobFilter = jsonObject.getInt("Job");
			sexFilter = jsonObject.getInt("Sex");
			minAgeFilter = jsonObject.getInt("MinAge");
			maxAgeFilter = jsonObject.getInt("MaxAge");
			minHeightFilter = jsonObject.getInt("MinHeight");
			maxHeightFilter = jsonObject.getInt("MaxHeight");
			affectionFilter = jsonObject.getInt("AffectionState");
			regionFilter = jsonObject.getString("Region");
			pageNo = 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void searchPartners() {
		// The stored token is sent in the query string, and the filters go in the form body.
		String url = "https://api-v2.server.example/Mate/Search?token="
				+ PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");

		RequestParams params = new RequestParams();
		// A filter of 0 or a null region is left out of the request. For example, sex 1 and
		// affection 8 with everything else 0 on page 1 sends Sex=1, AffectionState=8, PageNo=1 and
		// CountPerPage=10.
		if (jobFilter != 0) {
			params.put("Job", jobFilter);
		}
		if (sexFilter != 0) {
			params.put("Sex", sexFilter);
		}
		if (affectionFilter != 0) {
			params.put("AffectionState", affectionFilter);
		}
		if (minAgeFilter != 0) {
			params.put("MinAge", minAgeFilter);
		}
		if (maxAgeFilter != 0) {
			params.put("MaxAge", maxAgeFilter);
		}
		if (minHeightFilter != 0) {
			params.put("MinHeight", minHeightFilter);
		}
		if (maxHeightFilter != 0) {
			params.put("MaxHeight", maxHeightFilter);
		}
		if (regionFilter != null) {
			params.put("Region", regionFilter);
		}
		params.put("PageNo", pageNo);
		params.put("CountPerPage", pageSize);

		// The handler passed here is the one built in the field below.
		new PostRequest(url, params, handler);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new PartnerListHandler(this);

	final void loadNextPage() {
		// isRefreshing false is what sets next-page requests apart from the first-page fetches,
		// which all set it true.
		pageNo = pageNo + 1;
		isRefreshing = false;
		searchPartners();
	}

	/**
	 * 刷新约会列表
	 */
	private void startRefresh() {
		// Restarts from page 1, shows the progress bar and returns the header to idle before
		// sending the request.
		pageNo = 1;
		isRefreshing = true;
		progressBar.setVisibility(View.VISIBLE);
		resetPull();
		searchPartners();
	}

	/**
	 * 当数据为空时刷新约会列表
	 */
	private void showLoadingIfEmpty() {
		// Runs on every resume but fetches only when nothing is loaded. Each fetch dismisses the
		// earlier dialog and creates a new one.
		if (partners.size() == 0) {
			// Always asks for page 1, so a list emptied after paging starts over.
			pageNo = 1;
			isRefreshing = true;
			progressBar.setVisibility(View.VISIBLE);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			loadingDialog = new LoadingDialog(this, getString(R.string.isloading));
			loadingDialog.show();
			searchPartners();
		}
	}

	/** 处理滑动事件 */
	void handleTouchAction(MotionEvent event) {
		// Only move, up and cancel are handled. Down is ignored, so the pull start is taken from
		// the first move instead.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			onPullMove(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, an unfinished pull springs back, while one past the threshold hides the
			// header and starts a refresh. startRefresh then resets pullState to idle through
			// resetPull.
			if (pullState == PULL_TO_REFRESH) {
				pullState = RELEASE_TO_REFRESH;
				updatePullState();
			} else if (pullState == REFRESHING) {
				pullState = DONE;
				updatePullState();
				startRefresh();
			}
			// Cleared on every release, so the next gesture has to record a new start point.
			isPulling = false;
			break;
		}
	}

}
