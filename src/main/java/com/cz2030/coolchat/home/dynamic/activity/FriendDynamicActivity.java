/*
 * Shows a feed of posts either for the signed-in user or, when the launching intent carries a
 * positive "otherinformation" extra, for the user named by "otheruserid". initEvent reads the
 * intent and stored preferences, then fires asynchronous requests for profile data, visit counts,
 * the cover image and the first page of posts, each answered by its own Handler. parseDynamics
 * turns the returned JSON array into DynamicModel objects, and showDynamics binds them to a
 * ListView nested in a scroll view whose height is set by hand. The public statics otherInfo and
 * dynamicLayout are reset in onDestroy, and every click goes through one onClick switch.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.dynamic.adapter.FriendDynamicAdapter;
import com.cz2030.coolchat.home.personalhomepage.activity.MyAlbumActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.OtherAlbumActivity;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ScrollToFadingBar;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.CircleImagView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

// 我的动态界面
public class FriendDynamicActivity extends BaseActivity implements View.OnClickListener {

	// 声明控件
	ListView dynamicListView; // 显示动态的列表
	private TextView emptyView; // 空列表时的显示
	private RelativeLayout titleLayout; // 包裹title的布局
	private TextView titleView; // 我的动态界面的title
	private ImageView backButton; // 返回按钮
	ImageView addButton; // 添加按钮
	
	private LinearLayout wrapFunctions; // 包裹头像、个人信息和今日动态的布局
	private LinearLayout shuoshuoLayout; // 和动态相关的布局（添加新动态）
	private LinearLayout albumLayout; // 和动态相关的布局（我的相册）
	private LinearLayout relateMeLayout; // 和动态相关的布局（与我相关）
	ImageView coverView; // 头像顶部的背景图片
	ProgressBar progressBar; // 加载数据时显示的progressbar
	TextView loadDataView; // 加载时显示的文字
	ScrollToFadingBar scrollBar;
	
	CircleImagView avatarView; // 显示用户头像的view
	ImageView sexView; // 显示性别的小图标
	TextView signatureView; // 显示用户个性签名
	TextView nicknameView; // 显示用户昵称
	TextView levelView; // 显示等级
	TextView todayViewsView; // 今日访问量
	TextView totalViewsView; // 总访问量

	private FriendDynamicAdapter dynamicAdapter;
	/**
	 * Holds the current page of parsed posts; mergeDynamics appends a later page (extraDynamics)
	 * to it in place.
	 */
	List<DynamicModel> dynamics = null; // 根据请求回来的json数据解析出来的结果放入到这个集合里
	List<DynamicModel> extraDynamics;

	// 声明变量
	float scrollOffset = 0; // ScrollView的滚动偏移量
	/**
	 * Public and static, so it is reachable without an instance; onResume and onDestroy keep it
	 * pointing at the live screen's layout or null.
	 */
	public static LinearLayout dynamicLayout; // 动态列表外层布局
	Boolean loaded = false; // 是否预加载数据了
	/**
	 * Pages are counted from 1; initEvent resets this to 1 before the first request.
	 */
	int pageNo = 1; // 第一页
	int pageSize = 10; // 每页显示10条数据
	/**
	 * Sent as LatestCommentCount, so each post arrives with at most this many recent comments.
	 */
	int commentCount = 10; // 请求回来的最新动态上包括评论数量
	private long lastClickTime; // 上一次点击标题的时间，用于判断是否双击

	// 声明SharedPreferences中存放的数据
	private String username; // 用户名
	private String userId; // 用户id
	private String token; // 请求标记

	private String friendId = null; // 如果是好友的话，就有个被查看者的用户Id
	/**
	 * Read from the intent in initEvent; a missing extra yields 0, so the own-feed branch is the
	 * default.
	 */
	public static int otherInfo = 0; // 为0是本人的动态，大于0是好友的动态

	// 广播接收器
	BroadcastReceiver refreshReceiver = new DynamicUpdateReceiver(this);
	
	@SuppressLint("HandlerLeak")
	Handler loadHandler = new FriendDynamicLoadHandler(this); // 加载数据时的handler

	@SuppressLint("HandlerLeak")
	Handler friendInfoHandler = new FriendInfoHandler(this); // 获取想看个人动态的用户个人信息的handler
	
	@SuppressLint("HandlerLeak")
	Handler dynamicHandler = new FriendDynamicPageHandler(this);
	
	// Drawable类
	private Drawable addFriendIcon; // 添加好友图标
	Drawable boyIcon; // 男生图标
	Drawable girlIcon; // 女生图标

	private PopupWindow morePopup; // PopupWindow对象
	private LinearLayout writeInfoLayout; // 写说说
	private ImageView closePopButton; // 点击关闭pop的按钮
	private LinearLayout cameraInfoLayout; // 相册
	private LinearLayout relateMeInfoLayout; // 与我相关

	/**
	 * Receives the reply from requestBgImage; like the other handlers it is given this activity so
	 * it can update the views.
	 */
	private Handler bgImageHandler = new SpaceImageHandler(this); // 获取用户背景的handler

	/**
	 * 为了显示用户今日访问访问量
	 */
	@SuppressLint("HandlerLeak")
	public Handler visitDayHandler = new ContentTextHandler(this);
	
	/**
	 * 为了显示用户总量访问量
	 */
	@SuppressLint("HandlerLeak")
	public Handler visitAllHandler = new TitleTextHandler(this);

	/**
	 * 合并listview中的新旧数据
	 */
	List<DynamicModel> mergeDynamics(List<DynamicModel> dynamics,
			List<DynamicModel> extraDynamics2) {
		try {
			// New items are appended only when the two head ids differ, so a page whose first post
			// matches the current head is treated as a repeat and dropped; for example, head id 42
			// against new head id 31 appends every new item. An empty or null list makes get(0) or
			// the dereference throw, the catch swallows it, and the first list is returned as it
			// was.
			if (dynamics.get(0).getPkId() != extraDynamics2.get(0).getPkId()) {
				for (DynamicModel dynamicModel : extraDynamics2) {
					dynamics.add(dynamicModel);
				}
			}
		} catch (Exception e) {
		}

		return dynamics;
	}

	/**
	 * 计算ListView的高度
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setListViewHeight(Adapter adapter, ListView listView) {
		// Sums the natural heights of all rows so the ListView can be given its full height inside
		// the outer scroll view.
		int temp = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View layoutForm = adapter.getView(i, null, listView);
			// Both specs are UNSPECIFIED (a raw 0 encodes UNSPECIFIED with size 0), so each row
			// reports its unconstrained height.
			layoutForm.measure(View.MeasureSpec.makeMeasureSpec(
					listView.getWidth(), View.MeasureSpec.UNSPECIFIED), 0);
			temp += layoutForm.getMeasuredHeight();
		}
		ViewGroup.LayoutParams layoutParameters = listView.getLayoutParams();
		// One divider is added per item: three rows of 100px with a 2px divider give 300 + 6 =
		// 306px.
		layoutParameters.height = temp
				+ (listView.getDividerHeight() * adapter.getCount());
		listView.setLayoutParams(layoutParameters);
	}

	/**
	 * 显示动态列表
	 */
	void showDynamics(List<DynamicModel> dynamics) {
			
			// A new adapter replaces any earlier one each call, and the empty view appears when
			// the list has no items.
			dynamicAdapter = new FriendDynamicAdapter(dynamics, this);	
			dynamicListView.setEmptyView(emptyView);
			dynamicListView.setAdapter(dynamicAdapter);
			dynamicAdapter.notifyDataSetChanged();
			
			// 计算listview的高度，解决ScrollView嵌套ListView后导致Listview只显示一行的问题
			setListViewHeight(dynamicAdapter, dynamicListView);
	}

	/**
	 * 解析返回的数据
	 */
	public static ArrayList<DynamicModel> parseDynamics(String obj) {
		// On malformed JSON the catch below returns whatever posts were parsed before the failure,
		// possibly an empty list.
		ArrayList<DynamicModel> listinfo = new ArrayList<DynamicModel>();
		try {
			JSONArray jsonLiked = JSON.parseArray(obj);
			for (int i = 0; i < jsonLiked.size(); i++) {
				JSONObject item = (JSONObject) jsonLiked.get(i);
				DynamicModel dModel = new DynamicModel();
				
				// Missing numeric or boolean keys read as 0 or false through fastjson's
				// getIntValue and getBooleanValue.
				dModel.setPkId(item.getIntValue("id")); // 获取Pkid
				dModel.setUid(item.getString("userId")); // 获取用户id
				dModel.setTitle(item.getString("nickName")); // 获取该显示的标题
				dModel.setContent(item.getString("doc")); // 获取动态内容
				dModel.setImage(item.getString("link")); // 获取动态图片
				dModel.setTime(item.getString("addTimeEx")); // 获取动态的发送时间
				dModel.setZanCount(item.getIntValue("zanCount")); // 获取动态的点赞数量
				dModel.setIsZan(item.getBooleanValue("isZan")); // 获取动态是否点赞
				dModel.setAvatar(item.getString("photo")); // 获取头像
				
				// 获取转发的NickName（如果存在）
				if(!TextUtils.isEmpty(item.getString("zfNickName"))){
					dModel.setZfNickName(item.getString("zfNickName"));
				}

				// 获取点赞昵称
				JSONArray jsonArray = item.getJSONArray("zans"); // 点赞昵称(数组类型)
				// One slot per liker, in the order the server sent them.
				String[] nickName = new String[jsonArray.size()];
				for (int j = 0; j < jsonArray.size(); j++) {
					nickName[j] = jsonArray.getJSONObject(j).getString("nickName");
				}
				dModel.setZan_nickname(nickName);

				// 获取评论
				JSONArray commentArray = item.getJSONArray("comments"); // 评论(数组类型)
				// Six parallel arrays sized by the comment count; index j in each describes the
				// same comment.
				String[] comment = new String[commentArray.size()];
				String[] comment_person = new String[commentArray.size()];
				int[] type = new int[commentArray.size()];
				String[] reply_nickName = new String[commentArray.size()];
				int[] comment_id = new int[commentArray.size()]; // 评论id
				String[] comment_id_user = new String[commentArray.size()]; // 评论用户id

				for (int j = 0; j < commentArray.size(); j++) {
					JSONObject item1 = (JSONObject) commentArray.get(j);
					comment[j] = item1.getString("content");
					comment_person[j] = item1.getString("nickName");
					type[j] = item1.getIntValue("type");
					reply_nickName[j] = item1.getString("replyNickName");
					comment_id[j] = item1.getIntValue("id"); // 评论id
					comment_id_user[j] = item1.getString("userId"); // 评论用户id
				}
				dModel.setComment(comment);
				dModel.setComment_person(comment_person);
				dModel.setType(type);
				dModel.setReply_nickname(reply_nickName);
				dModel.setComment_id(comment_id);
				dModel.setComment_user_id(comment_id_user);
				listinfo.add(dModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listinfo;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_friend_dynamic);
	}

	/***
	 * 请求动态数据(自己的动态)
	 * @param pageNo 显示页数
	 * @param pageSize	每页显示的数量
	 * @param commentLimit	评论条数
	 * @param handler	成功的handler
	 */
	@SuppressLint("HandlerLeak")
	public void requestDynamics(int pageNo, int pageSize, int commentLimit, Handler handler) {
		// The token travels in the query string while the other fields go in the POST body.
		String url = "https://api-v2.chatservice.example/Actv/RichNew?token=" + token;
		RequestParams params = new RequestParams();
		params.put("UserId", userId);
		params.put("PageNo", pageNo);
		params.put("CountPerPage", pageSize);
		// The like-name count is fixed at 10 whatever the arguments are.
		params.put("LatestZanCount", 10);
		params.put("LatestCommentCount", commentLimit);
		new PostRequest(url, params, handler);
	}

	/**
	 * 根据userId请求个人信息
	 */
	public void requestUserInfo(String userId) {
		String url = "https://api-v2.chatservice.example/User/Id/" + userId + "?token="+ token;
		new GetRequest(url, friendInfoHandler);
	}

	@Override
	protected void initData() {
		// initListener and initEvent dereference these fields, so this lookup has to happen before
		// them.
		dynamicListView = (ListView) findViewById(R.id.lv_friend_dynamic);
       
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.back);
		addButton = (ImageView) findViewById(R.id.add);
		
		coverView = (ImageView) findViewById(R.id.iv_cover);// 获取显示封面的view
		scrollBar = (ScrollToFadingBar) findViewById(R.id.sv_dynamic);
		
		avatarView = (CircleImagView) findViewById(R.id.iv_user_avatar); // 获取显示头像的view
		sexView = (ImageView) findViewById(R.id.iv_sex); // 获取显示性别的图标view
		signatureView = (TextView) findViewById(R.id.tv_signature); // 获取显示用户签名view
		nicknameView = (TextView) findViewById(R.id.myinfo_nickname); // 获取显示昵称的view
		levelView = (TextView) findViewById(R.id.myinfo_level); // 获取显示等级的view
		todayViewsView = (TextView) findViewById(R.id.today_views_number); // 获取显示今天访问量的view
		totalViewsView = (TextView) findViewById(R.id.total_views_number); // 获取显示全部访问量的view
		
		wrapFunctions = (LinearLayout) findViewById(R.id.ll_wrap_functions);
		shuoshuoLayout = (LinearLayout) findViewById(R.id.ll_shuoshuo);
		albumLayout = (LinearLayout) findViewById(R.id.ll_album);
		relateMeLayout = (LinearLayout) findViewById(R.id.ll_relateme);
		emptyView = (TextView) findViewById(R.id.no_dynamic_yet);  // 加载空数据时显示
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar); 
		loadDataView = (TextView) findViewById(R.id.tv_load_data); 
		dynamicLayout = (LinearLayout) findViewById(R.id.friend_dynamic_ll);
	}

	/***
	 * 请求动态数据
	 * 
	 * @param pageNo
	 *            显示页数
	 * @param pageSize
	 *            每页显示的数量
	 * @param commentLimit
	 *            最新评论条数
	 */
	public void requestFriendDynamics(int pageNo, int pageSize, int commentLimit, Handler handler) {
		String url = "https://api-v2.chatservice.example/Actv/RichNewForOne?token=" + token;
		RequestParams params = new RequestParams();
		// UserId stays the viewer's own id while FriendId carries the viewed user, so the server
		// receives both.
		String userid = this.friendId;
		params.put("UserId", userId);
		params.put("FriendId", userid);
		params.put("PageNo", pageNo);
		params.put("CountPerPage", pageSize);
		params.put("LatestZanCount", 10);
		params.put("LatestCommentCount", commentLimit);
		new PostRequest(url, params, handler);
	}
	
	/***
	 * 根据userId请求今日访问量数据
	 */
	public void requestVisitDayNum(String userId){
		String url = "https://api-v2.chatservice.example/Actv/GetVisitDayNum/" + userId + "?token=" + token;
		new GetRequest(url, visitDayHandler);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initListener() {
		titleView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		coverView.setOnClickListener(this);

		scrollBar.setOnTouchListener(new PullRefreshTouchListener(this));
		shuoshuoLayout.setOnClickListener(this);
		albumLayout.setOnClickListener(this);
		relateMeLayout.setOnClickListener(this);
	}
	
	/***
	 * 根据userId请求总访问量数据
	 */
	public void requestVisitAllNum(String userId){
		String url = "https://api-v2.chatservice.example/Actv/GetVisitAllNum/" + userId + "?token=" + token;
		new GetRequest(url, visitAllHandler);
	}

	@Override
	protected void initEvent() {
		// 注册广播
		IntentFilter filter_dynamic = new IntentFilter();
		// GalleryActivity broadcasts this same action after deleting a photo, which reaches
		// DynamicUpdateReceiver here.
		filter_dynamic.addAction("data.broadcast.action");
		registerReceiver(refreshReceiver, filter_dynamic);

		// 接收其他活动发过来的数据
		Intent intent = getIntent();
		// Without the extras the screen shows the own feed and friendId stays null.
		otherInfo = intent.getIntExtra("otherinformation", 0);
		friendId = intent.getStringExtra("otheruserid"); // 查看对方动态界面时要用

		// 获取SharedPreferences中存放的数据
		username = PreferenceUtil.getString(getApplicationContext(),PreferenceModel.USERNAME, ""); // 获取用户名
		userId = PreferenceUtil.getString(getApplicationContext(),PreferenceModel.USERID, ""); // 获取用户id
		token = PreferenceUtil.getString(getApplicationContext(),PreferenceModel.TOKEN, ""); // 请求标志

		// 实例化Drawable对象
		addFriendIcon = getResources().getDrawable(R.drawable.icon_addfriend); // 添加好友按钮
		boyIcon = getResources().getDrawable(R.drawable.dynamic_boy);
		girlIcon = getResources().getDrawable(R.drawable.dynamic_girl);
		
		// 设置图标的透明度
		addFriendIcon.setAlpha(0);
		boyIcon.setAlpha(200);
		girlIcon.setAlpha(200);

		// 设置图片资源
		addButton.setImageDrawable(addFriendIcon);
		
		//设置顶部fading的控件
		scrollBar.setupByWhichView(coverView);
		scrollBar.setFadingViews(titleLayout, titleView, addFriendIcon);
				
		// 设置顶部标题栏背景透明，这里也是fading效果必须要的
		titleLayout.setBackgroundColor(Color.TRANSPARENT);
		
		// 设置头像背景框半透明
		wrapFunctions.getBackground().setAlpha(153);
		
		pageNo =1;
		// Friend mode hides the add button, records a visit and fetches the profile remotely,
		// because the stored preferences only describe the signed-in user.
		if (otherInfo > 0) {
			// 查看他人动态界面
			addButton.setVisibility(View.GONE);
			addVisitNum(); // 增加访问量
			requestUserInfo(this.friendId); // 请求个人信息并且设置上去
			requestVisitDayNum(this.friendId);
			requestVisitAllNum(this.friendId);
			requestBgImage();
			requestFriendDynamics(pageNo, pageSize, commentCount, dynamicHandler); // 请求好友动态数据
		} else {
			// 查看自己动态界面
			showUserInfo(); // 显示自己的个人信息
			requestVisitDayNum(userId);
			requestVisitAllNum(userId);
			requestBgImage();
			requestDynamics(pageNo, pageSize, commentCount, dynamicHandler); // 请求自己的动态数据
		}
	}

	/****
	 * 展示自己个人信息
	 */
	public void showUserInfo() {
		// The signature is wrapped in curly quotes; sex 1 shows the boy icon, 2 the girl icon, and
		// any other value leaves the icon unset.
		signatureView.setText("\u201c " + PreferenceUtil.getString(getApplicationContext(), PreferenceModel.SDF, "")
				+ " \u201d");
		levelView.setText(PreferenceUtil.getString(getApplicationContext(), PreferenceModel.LEVEL, ""));
		nicknameView.setText(username);
		int sex = PreferenceUtil.getInt(getApplicationContext(), PreferenceModel.SEX, 0);
		if (sex == 1) {
			sexView.setImageDrawable(boyIcon);
		} else if (sex == 2) {
			sexView.setImageDrawable(girlIcon);
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The stored photo URL is passed through ImageUrlUtil with size 100 before loading.
		String avatarUrl = ImageUrlUtil.getSizedUrl(PreferenceUtil.getString(getApplicationContext(),
				PreferenceModel.PHOTO, ""), 100);
		AppApplication.getInstance();
		imageLoader.displayImage(avatarUrl, avatarView, AppApplication.createAvatarOptions());
	}

	@SuppressLint("InflateParams")
	public void showMorePopup() {
		// 加载弹出框的布局
		View popView = LayoutInflater.from(this).inflate(  
		        R.layout.frienddynamic_pop, null);
		
		// A new popup is built on every call; it fills the width, wraps its height and is made
		// focusable and outside-touchable below.
		morePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 设置弹出窗体的背景
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		// 点击外部可以关闭
		morePopup.setOutsideTouchable(true);
		// 可以获取焦点
		morePopup.setFocusable(true);
		// 设置弹出窗体动画效果
		morePopup.setAnimationStyle(R.style.AnimTop);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		morePopup.setBackgroundDrawable(dw);
		
		// 添加popup关闭的监听事件
		closePopButton = (ImageView) popView.findViewById(R.id.iv_closepop);
		closePopButton.setOnClickListener(this);

		// 设置半透明
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Dims the whole activity window to 40% opacity while the popup is open;
		// restoreWindowAlpha sets it back to 1.
		lp.alpha = 0.4f;
		this.getWindow().setAttributes(lp);

		LinearLayout linearLayout = (LinearLayout) popView.findViewById(R.id.ll_background);
		linearLayout.getBackground().setAlpha(200);

		writeInfoLayout = (LinearLayout) popView.findViewById(R.id.ll_writeInfo);
		writeInfoLayout.setOnClickListener(this);
		cameraInfoLayout = (LinearLayout) popView.findViewById(R.id.ll_cameraInfo);
		cameraInfoLayout.setOnClickListener(this);
		relateMeInfoLayout = (LinearLayout) popView.findViewById(R.id.ll_relatemeInfo);
		relateMeInfoLayout.setOnClickListener(this);

		// 设置popup消失的透明度效果
		morePopup.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * Undoes the window dimming applied by showMorePopup.
	 */
	public void restoreWindowAlpha() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		// back to normal state.
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	/**
	 * 根据userId获取背景图片
	 */
	public void requestBgImage() {
		String url = "https://api-v2.chatservice.example/User/getUserBgImg?token=" + token;
		RequestParams params = new RequestParams();
		// The cover image belongs to the viewed user in friend mode and to the signer otherwise.
		params.put("userId", otherInfo > 0 ? friendId : userId);
		new PostRequest(url, params, bgImageHandler);
	}

	
	/***
	 * 请求添加访问量，记录一次访问
	 */
	@SuppressLint("HandlerLeak")
	public void addVisitNum() {
		// The path carries the viewed user and then the viewer; initEvent calls this only in
		// friend mode.
		String url = "https://api-v2.chatservice.example/Actv/AddVisitNum/" + this.friendId
				+ "/" + userId + "?token=" + token;
		new GetRequest(url, new HttpLogHandler(this));
	}
	
	/**
	 * 刷新我的动态界面
	 */
	public void refreshDynamicList(){
		// Re-binds the existing adapter, so showDynamics must have created dynamicAdapter before
		// this runs.
		dynamicListView.setAdapter(dynamicAdapter);
		dynamicAdapter.notifyDataSetChanged();
        
        // 计算listview的高度，解决ScrollView嵌套ListView后导致Listview只显示一行的问题
		setListViewHeight(dynamicAdapter, dynamicListView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.iv_cover: // 更换背景
			// Only the owner of the feed may change the cover image.
			if (otherInfo <= 0) {
				// 如果是本人才能更换背景
				ActivityNavigator.startActivity(this, BackgroundSelectActivity.class);
			}
			break;
		case R.id.ll_shuoshuo:
			if (otherInfo <= 0) {
				// 只有自己的动态界面才能发布说说
				ActivityNavigator.startActivity(this, PublishShuoShuoActivity.class);
			}
			break;
		case R.id.ll_album:
			if (otherInfo > 0) {
				// 如果是别人的动态界面，则跳到ta的相册界面
				ActivityNavigator.startActivityWithExtras(this, OtherAlbumActivity.class,
						new String[][] { { "userId", friendId } });
			} else {
				// 如果是自己的动态界面，则跳到自己的相册界面
				ActivityNavigator.startActivity(this, MyAlbumActivity.class);
			}
			break;
		case R.id.ll_relateme:
			ToastUtil.showToastById(getApplicationContext(), R.string.not_open_yet);
			break;
		case R.id.tv_title: // 双击回到列表起始位置
			long currentTime = System.currentTimeMillis();
			// A second tap within 1000ms scrolls to the top: a tap at 5000 stores 5000, a tap at
			// 5600 gives 600, so scrollTo(0, 0) runs. The stored time is not updated on that
			// second tap.
			if(currentTime - lastClickTime > 1000){
				lastClickTime = currentTime;
			}else {
				scrollBar.scrollTo(0, 0);
			}
			break;
		case R.id.add:// 添加好友动态
			showMorePopup();
			// showMorePopup has just built and wired a fresh window, and this branch then shows it
			// below the status bar.
			if (morePopup.isShowing()) {
				morePopup.dismiss();
			} else {
				morePopup.showAtLocation(addButton, Gravity.TOP, 0, ImageUrlUtil.getStatusBarHeight(this));
			}
			break;
		case R.id.iv_closepop: // 关闭popup
			morePopup.dismiss();
			break;
		case R.id.ll_writeInfo: // 写说说
			morePopup.dismiss();
			ActivityNavigator.startActivity(this, PublishShuoShuoActivity.class);
			break;
		case R.id.ll_cameraInfo: // 相册
			morePopup.dismiss();
			ActivityNavigator.startActivity(this, MyAlbumActivity.class);
			break;
		case R.id.ll_relatemeInfo: // 与我相关
			morePopup.dismiss();
			ToastUtil.showToastById(getApplicationContext(), R.string.not_open_yet);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points the static at this instance's layout each time it comes to the front, so the most
		// recently resumed screen is the one exposed.
		dynamicLayout = (LinearLayout) findViewById(R.id.friend_dynamic_ll);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
		
		// Other code reading the static after this screen is gone sees own-feed mode.
		otherInfo = 0;
		// Cleared only if it still refers to this screen's layout, so a reference set by another
		// live instance is kept.
		if (dynamicLayout == findViewById(R.id.friend_dynamic_ll)) {
			dynamicLayout = null;
		}
	}
	
}
