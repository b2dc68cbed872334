/*
 * A screen for finding and inviting contacts. The search button sends the typed text to a
 * user-name check, and the reply goes to addFriendsHandler. The invite row posts the stored number
 * and a derived signature to the invite address. Two other rows open group search and face-to-face
 * invitation. handleDownloadLink turns a download link into a prefilled SMS. number and signature
 * are set in initEvent and read in onClick, so the invite request depends on initEvent having run
 * first.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class AddFriendsActivity extends BaseActivity implements
        OnClickListener {
	
	private EditText inputMobile;	//输入手机号
	private Button searchButton;
	private LinearLayout inviteFriendsLayout;	//邀请朋友layout
	private LinearLayout multiPlayerLayout; 	//多人气泡
	private LinearLayout faceToFaceLayout;		//面对面的layout
	String tag = "AddFriendsActivity";		//标签
	private  String inviteUrl;
	private String signature;		//邀请口令
	private String number;
	LoadingDialog progressDialog;		//等待动画
	@SuppressLint("HandlerLeak")
	private Handler downloadLinkHandler = new DownloadLinkHandler(this);
	
	/**
	 * This handler receives the reply to the GetRequest made in checkUserName.
	 */
	@SuppressLint("HandlerLeak")
	private Handler addFriendsHandler = new AddFriendsHandler(this);
	
	

	@Override
	protected void initView() {
		setContentView(R.layout.activity_add_friends);

	}

	@Override
	protected void initData() {

		inputMobile = (EditText) findViewById(R.id.input_mobile);
		searchButton = (Button) findViewById(R.id.search_mobile);
		inviteFriendsLayout = (LinearLayout) findViewById(R.id.inviteFriends);
		multiPlayerLayout = (LinearLayout) findViewById(R.id.multiPlayerAdd);
		faceToFaceLayout = (LinearLayout) findViewById(R.id.facetoface_invite);
		
	
		
	}

	
    /**
     * The intent uses ACTION_SENDTO on a bare sms: URI, so only messaging apps match it. The
     * invitation text plus downloadLink goes into the sms_body extra. A null downloadLink would be
     * appended as the text null.
     */
    void handleDownloadLink(String downloadLink) {
                     Intent intent = new Intent();   
                     intent.setAction(Intent.ACTION_SENDTO);   
                     intent.setData(Uri.parse("sms:"));  
                     intent.putExtra("sms_body", "亲~~我已下载了智能应用软件-酷聊，使用后真是太棒了！酷聊是集社交、商务、健康、智能功能于一体的，你也下载体验一下吧~~\n"+ "下载地址:" + downloadLink);
                     startActivity(intent);
    }
    
    /**
     * 
     * 检查用户名是否存在
     */
    private void checkUserName(String userName) {
    	// Uri.encode keeps the name inside one path segment. For example, "a b" is sent as
    	// "a%20b".
    	String checkUserNameUrl = "http://api-v2.messenger.example/User/checkUserName/" + Uri.encode(userName);
    	new GetRequest(checkUserNameUrl, addFriendsHandler);
    }

	@Override
	protected void initListener() {
		searchButton.setOnClickListener(this);
		inviteFriendsLayout.setOnClickListener(this);
		multiPlayerLayout.setOnClickListener(this);
		faceToFaceLayout.setOnClickListener(this);

	}

	@Override
	protected void initEvent() {
		inviteUrl = "http://www.messenger.example/Recommend/GetClientRecmShortUrl";
		// The stored number is both the userName sent with invites and the input to the signature.
		// It falls back to an empty string when nothing is stored.
		number = PreferenceUtil.getString(this,PreferenceModel.NUMBER, "");
		// The invite signature is the user's number with a fixed suffix, passed through
		// ImageUrlUtil.md5; it is sent as "name" next to "userName".
		signature = ImageUrlUtil.md5(number+"SIGN_SALT_PLACEHOLDER");
		
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_mobile:
			String names = inputMobile.getText().toString();
			// Only the emptiness check trims. Whitespace-only input shows the empty-account toast,
			// while " 138 " passes and is sent with its spaces.
			if (names != null && !TextUtils.isEmpty(names.trim())) {
				 // Each tap creates a new dialog and overwrites the field, so only the latest
				 // dialog can be reached through progressDialog.
				 progressDialog = new LoadingDialog(this,  getString(R.string.getting_information));
				progressDialog.show();
				checkUserName(names);
			} else {// 输入为空
				ToastUtil.showToast(this, getString(R.string.account_null));
			}

			break;
		case R.id.multiPlayerAdd:

			ActivityNavigator.startActivity(this,PublicGroupsSeachActivity.class);
			
			break;
		case R.id.inviteFriends:
			
			progressDialog = new LoadingDialog(this,
					getString(R.string.generate_download_link));
			progressDialog.show();
			
			RequestParams params = new RequestParams();
			params.put("userName", number);
			params.put("name", signature);	//口令
			Logger.debug(tag, inviteUrl);
			

			// Each tap creates a new AsyncHttpClient, and its reply goes to an
			// AddFriendsResponseHandler built with this activity.
			new AsyncHttpClient().post( inviteUrl, params,new AddFriendsResponseHandler(this));
			break;
		case R.id.facetoface_invite: 
			ActivityNavigator.startActivity(this, InviteFriendForCodeActivity.class);
			break;

		default:
			break;
		}
	}



}
