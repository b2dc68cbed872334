/*
 * Profile screen for another user, started with a NearPersonModel under "model". It chooses the
 * friend or stranger button set by whether the user id is in AppApplication's friend map. It then
 * shows a loading dialog and fires four requests, each with its own handler: latest activity,
 * background image, visit count, and recording the current user as a visitor. bindUserDetail fills
 * the profile views from a UserDetailModel. Chat and voice call first save or update a local
 * conversation row keyed by the lower-cased user id, carrying the friend remark when there is one;
 * add friend checks the user name, and More opens OtherInfoMore.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.db.ChatDbManager;
import com.cz2030.coolchat.home.conversationlist.activity.ChatActivity;
import com.cz2030.coolchat.home.conversationlist.activity.VoiceCallActivity;
import com.cz2030.coolchat.home.personalhomepage.adapter.UserInfoAdapter;
import com.cz2030.coolchat.home.personalhomepage.fragment.ChatBackgroundFragment;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.ConversationModel;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.model.UserDetailModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.cz2030.coolchat.widget.MyListView;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import com.cz2030.coolchat.util.RequestSigner;
/**
 * 其他用户信息界面
 * 
 */
public class OtherInformationActivity extends BaseActivity implements View.OnClickListener {
	String logTag = "OtherInformationActivity";
	/**
	 * Gates the send-message button: while it is false, a tap past the network check does nothing.
	 */
	boolean canChat = false;
	/**
	 * Request code for OtherInfoMore; an OK result switches this screen to the stranger layout.
	 */
	private final int editInfoRequestCode = 10;
	private TextView moreButton;
	private LinearLayout sendMessageButton, voiceCallButton, addFriendButton;
	private NearPersonModel nearPerson;
	MyListView infoListView;
	TextView visitCountView;
	private String bgImageUrl;
	private String visitCountUrl;
	private String addVisitorUrl;
	private String richNewUrl;
	private String myUserId;
	/**
	 * Stays null until assigned; the add-friend and voice-call taps return early while it is null.
	 */
	UserDetailModel userDetail;
	String userSummary;
	String lastUrl;
	String responseJson;
	String friendId, myToken;
	LoadingDialog loadingDialog;
	UserInfoAdapter visitorAdapter;
	ImageView bgImageView;

	// 个人信息
	private ImageView photoView;
	private TextView nicknameView, sexView, ageView, constellationView,
			usernameView, levelView, heightView, weightView, animalView,
			nationView, religionView;

	
	
	/** 最新动态请求后，解析的线程handler*/
	private Handler richNewHandler = new OtherInfoDynamicHandler(this);

	/** 添加访客请求后，解析的线程 handler*/
	private Handler addVisitorHandler = new OtherInfoToastHandler(this);

	/** 访客信息请求后，解析的线程handler*/
	private Handler visitorInfoHandler = new OtherInfoTextHandler(this);
	
	Handler defaultHandler = new UserDetailHandler(this);
	
	/** 个人背景图片请求后，解析的线程handler*/
	private Handler bgImageHandler = new OtherInfoBackgroundHandler(this);
	
	/** 检查用户名是否存在*/
	private Handler checkUserNameHandler = new OtherInfoSearchHandler(this);
	
	
	

	@Override
	protected void initView() {
		setContentView(R.layout.activity_other_information);
	}


	@Override
	protected void initData() {
		// Only the user id is read from the model, so callers such as PartnerInfoActivity can pass
		// a model with just the id set.
		nearPerson = (NearPersonModel) getIntent().getSerializableExtra("model");
		friendId = nearPerson.getUserId();
		myUserId = PreferenceUtil.getString(this, PreferenceModel.USERID, "");
		myToken = PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");
		
		infoListView = (MyListView) findViewById(R.id.info_listview);
		infoListView.setFocusable(false);
		visitCountView = (TextView) findViewById(R.id.visitCount);
		
		photoView = (ImageView) findViewById(R.id.photo);
		nicknameView = (TextView) findViewById(R.id.myinfo_nickname);
		sexView = (TextView) findViewById(R.id.myinfo_sex);
		ageView = (TextView) findViewById(R.id.myinfo_age);
		constellationView = (TextView) findViewById(R.id.myinfo_constellation);
		usernameView = (TextView) findViewById(R.id.myinfo_username);
		levelView = (TextView) findViewById(R.id.myinfo_level);
		heightView = (TextView) findViewById(R.id.myinfo_height);
		weightView = (TextView) findViewById(R.id.myinfo_weight);
		animalView = (TextView) findViewById(R.id.myinfo_animal);
		nationView = (TextView) findViewById(R.id.myinfo_nation);
		religionView = (TextView) findViewById(R.id.myinfo_religion);
		
		bgImageView = (ImageView) findViewById(R.id.bg_image);
		
		moreButton = (TextView) findViewById(R.id.info_more);
		sendMessageButton = (LinearLayout) findViewById(R.id.bt_sendMessage);
		voiceCallButton = (LinearLayout) findViewById(R.id.bt_voiceCall);
		addFriendButton = (LinearLayout) findViewById(R.id.bt_addFriend);
		
		// Friends get More and keep voice call. Strangers get Add Friend and lose both More and
		// voice call. Send message stays visible in either case.
		if (AppApplication.getInstance().getFriendMap().containsKey(friendId)){
			moreButton.setVisibility(View.VISIBLE);
			addFriendButton.setVisibility(View.GONE);
		}
		else{
			moreButton.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.VISIBLE);
			voiceCallButton.setVisibility(View.GONE);
		}
	}


	@Override
	protected void initListener() {
		sendMessageButton.setOnClickListener(this);
		voiceCallButton.setOnClickListener(this);
		addFriendButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}


	@Override
	protected void initEvent() {
		// The dialog can be closed with back but not by touching outside it, and it is shown
		// before any request goes out.
		loadingDialog = new LoadingDialog(this, this.getResources().getString(R.string.loading));
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		
		// Asks for page 1 with CountPerPage, LatestZanCount and LatestCommentCount all set to 1,
		// which limits the reply to the newest entry.
		richNewUrl = "http://api.chatservice.example/Actv/RichNewForOne?token=" + myToken;
		RequestParams params = new RequestParams();
		params.put("UserId", myUserId);
		params.put("FriendId", friendId);
		params.put("PageNo", 1);
		params.put("CountPerPage", 1);
		params.put("LatestZanCount", 1);
		params.put("LatestCommentCount", 1);
		new PostRequest(richNewUrl, params, richNewHandler);
		
		bgImageUrl = "http://api.chatservice.example/User/getUserBgImg?token=" + myToken;
		// params is replaced rather than extended, so the background request carries only what
		// buildParams returns for friendId and the info background type.
		params = ChatBackgroundFragment.buildParams(friendId, PreferenceModel.INFO_BG_TYPE, null);
		new PostRequest(bgImageUrl, params, bgImageHandler);
		
		// The profile owner's id is part of the path here, not a form field, and the request is a
		// GET.
		visitCountUrl = "http://api.chatservice.example/User/getUserInfoVisitor/"
				+ friendId + "?token=" + myToken;
		new GetRequest(visitCountUrl, visitorInfoHandler);
		
		// Records this visit: userId is the profile owner, friendId, and visitorId is the current
		// user.
		addVisitorUrl = "http://api.chatservice.example/User/addUserInfoVisitor?token=" + myToken;
		params = new RequestParams();
		params.put("userId", friendId);
		params.put("visitorId", myUserId);
		Logger.debug(logTag, myUserId + "******");
		new PostRequest(addVisitorUrl, params, addVisitorHandler);
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// This gives the same layout that initData shows for a user who is not in the friend map.
		case editInfoRequestCode:
			if (resultCode == RESULT_OK) {
				moreButton.setVisibility(View.GONE);
				addFriendButton.setVisibility(View.VISIBLE);
				voiceCallButton.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_more:
			Intent more = new Intent(OtherInformationActivity.this, OtherInfoMore.class);
			more.putExtra("friendid", friendId);
			startActivityForResult(more, editInfoRequestCode);
			break;
		case R.id.bt_addFriend:
			// Add friend needs the user name from userDetail; the check result goes to
			// checkUserNameHandler.
			if (userDetail == null)
				break;
			String url = "http://api.chatservice.example/User/checkUserName/" + userDetail.getUserName();
			new GetRequest(url, checkUserNameHandler);
			break;
		case R.id.bt_sendMessage:
			// The network check comes first. With no network, only the toast is shown, even when
			// canChat is true.
			if (ImageUrlUtil.isNetworkUnavailable(this)) {
				ToastUtil.showToastById(this, R.string.no_network);
				return;
			}
			
			if (canChat) {
				// ChatActivity is started before the conversation row is written, and this screen
				// finishes after the write.
				ActivityNavigator.startActivityWithExtra(this, ChatActivity.class, "model", userDetail);
				
				// 保存或更新该会话
				boolean isExist = ChatDbManager.getInstance().hasConversation(friendId.toLowerCase());
				String headpic = userDetail.getPhoto();
				String nickname = userDetail.getNickName();
				// An existing row is updated in place. For a friend, the remark is taken from the
				// friend map entry whose key equals the user id; for a stranger, null is passed as
				// the remark.
				if (isExist) {
					ConversationModel exmodel = ChatDbManager.getInstance().getConversation(friendId.toLowerCase());
					Logger.debug(logTag, exmodel.toString() + "-----");
					String remark;
					if (AppApplication.getInstance().getFriendMap().containsKey(
							userDetail.getUserId())) {
						Map<String, FriendModel> map = AppApplication.getInstance().getFriendMap();
						Set<String> keyList = map.keySet();
						for (String key : keyList) {
							if (key.equals(userDetail.getUserId())) {
								remark = map.get(key).getInfo();
								ChatDbManager.getInstance().updateConversation(
										friendId.toLowerCase(), nickname, headpic, remark);
							}
						}
					} else {
						ChatDbManager.getInstance().updateConversation(
								friendId.toLowerCase(), nickname, headpic, null);
					}

				} else {
					// A new row's remark stays null unless the user is in the friend map.
					String remark = null;
					if (AppApplication.getInstance().getFriendMap().containsKey(
							userDetail.getUserId())) {
						Map<String, FriendModel> map = AppApplication.getInstance().getFriendMap();
						Set<String> keyList = map.keySet();
						for (String key : keyList) {
							if (key.equals(userDetail.getUserId())) {
								remark = map.get(key).getInfo();
							}
						}
					}

					ConversationModel model = new ConversationModel();
					// Conversation ids are stored lower-cased, matching the keys used by
					// hasConversation and getConversation above.
					model.setUserId(friendId.toLowerCase());
					model.setNickName(nickname);
					model.setPhoto(headpic);
					model.setInfo(remark);
					ChatDbManager.getInstance().saveConversation(model);
				}
				this.finish();
			}
			break;
		case R.id.bt_voiceCall:
			// Unlike send message, voice call is not gated by canChat, only by userDetail and the
			// network.
			if (userDetail == null)
				break;
			if (ImageUrlUtil.isNetworkUnavailable(this)) {
				ToastUtil.showToastById(this, R.string.no_network);
				return;
			}

			// 保存或更新该会话
			boolean isExist = ChatDbManager.getInstance().hasConversation(friendId.toLowerCase());
			String headpic = userDetail.getPhoto();
			String nickname = userDetail.getNickName();
			// Same save-or-update steps as the send-message branch, using the same lower-cased
			// key.
			if (isExist) {
				ConversationModel exmodel = ChatDbManager.getInstance().getConversation(friendId.toLowerCase());
				Logger.debug(logTag, exmodel.toString() + "-----");
				String remark;
				if (AppApplication.getInstance().getFriendMap().containsKey(
						userDetail.getUserId())) {
					Map<String, FriendModel> map = AppApplication.getInstance().getFriendMap();
					Set<String> keyList = map.keySet();
					for (String key : keyList) {
						if (key.equals(userDetail.getUserId())) {
							remark = map.get(key).getInfo();
							ChatDbManager.getInstance().updateConversation(
									friendId.toLowerCase(), nickname, headpic, remark);
						}
					}
				} else {
					ChatDbManager.getInstance().updateConversation(
							friendId.toLowerCase(), nickname, headpic, null);
				}

			} else {
				String remark = null;
				if (AppApplication.getInstance().getFriendMap().containsKey(
						userDetail.getUserId())) {
					Map<String, FriendModel> map = AppApplication.getInstance().getFriendMap();
					Set<String> keyList = map.keySet();
					for (String key : keyList) {
						if (key.equals(userDetail.getUserId())) {
							remark = map.get(key).getInfo();
						}
					}
				}

				ConversationModel model = new ConversationModel();
				model.setUserId(friendId.toLowerCase());
				model.setNickName(nickname);
				model.setPhoto(headpic);
				model.setInfo(remark);
				ChatDbManager.getInstance().saveConversation(model);
			}

			// The conversation row is already written at this point, so it is kept even when
			// EMClient is not connected and only the toast appears.
			if (!EMClient.getInstance().isConnected())
				ToastUtil.showToastById(getApplicationContext(), R.string.not_connect_to_server);
			else {
				Intent intent = new Intent(this, VoiceCallActivity.class);
				// The callee is passed as the user id from userDetail, without lower-casing.
				intent.putExtra("username", userDetail.getUserId());
				intent.putExtra("isComingCall", false);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	
	

	

	/**
	 * Fills the profile views from model. The nation, religion and derived animal values index
	 * string arrays directly, so they must fall within those arrays.
	 */
	void bindUserDetail(UserDetailModel model) {
		model.getPhoto();
		// A blank photo falls back to the default avatar; otherwise the image is loaded from the
		// URL built by getSizedUrl with 100 as its size argument.
		if (RequestSigner.isBlank(model.getPhoto())) {
			photoView.setBackgroundResource(R.drawable.default_avatar);
		} else {
			ImageLoader.getInstance().displayImage(ImageUrlUtil.getSizedUrl(model.getPhoto(), 100), photoView);
		}

		nicknameView.setText(model.getNickName());
		usernameView.setText(model.getUserName());
		levelView.setText(model.getVipLevelStr());
		heightView.setText(String.valueOf(model.getHeight()) + "cm");
		weightView.setText(String.valueOf(model.getWeight()) + "kg");
		nationView.setText(getResources().getStringArray(R.array.nations_array)[model
				.getNation()]);
		// A religion value of 17 hides the row instead of indexing religion_array.
		if (model.getReligion() == 17)
			religionView.setVisibility(View.GONE);
		else
			religionView.setText(getResources().getStringArray(R.array.religion_array)[model
					.getReligion()]);

		// The birthday must begin with a four-digit year. Age is the plain difference of years
		// with no month adjustment, so a birth year of 2000 shows 20 in any month of 2020.
		int birthYear = Integer.parseInt(model.getBirthDay().substring(0, 4));
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		ageView.setText(String.valueOf(currentYear - birthYear) + getString(R.string.years_old));
		constellationView.setText(ImageUrlUtil.getConstellation(this, model.getBirthDay()));
		// Birth year 2000 gives (2000 - 4) % 12 = 4, which selects index 4 of animals_array.
		int animalTag = (birthYear - 4) % 12;
		animalView.setText(getResources().getStringArray(R.array.animals_array)[animalTag]);

		// Only 1 shows male; every other value shows female.
		if (model.getSex() == 1)
			sexView.setText(getString(R.string.male));
		else
			sexView.setText(getString(R.string.female));
	}
}
