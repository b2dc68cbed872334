/*
 * Edits the remark for one friend: initData fills the field from the "friendid" and "info" extras
 * and caps input with ByteLimitTextWatcher at 16, and the done button is handed to
 * EditInfoClickListener. updateInfo posts UserId, FriendId and Info with the token in the URL, and
 * the reply goes to EditInfoHandler.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ByteLimitTextWatcher;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

/**
 * 修改备注名
 */
public class EditInfoActivity extends BaseActivity {
	/**
	 * Package-private so the listener and handler classes in this package can reach the edit
	 * field, the text and the friend id.
	 */
	EditText infoEdit;
	private TextView doneButton;
	private String logTag = "EditInfoActivity";
	String info = null;
	String friendId;
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new EditInfoHandler(this);

	/**
	 * 修改备注名
	 */
	final void updateInfo() {
		// The Info value sent is the info field, not the EditText text, so edited text must be
		// copied into info before this call; the literal always contains '?', so the logged
		// substring always finds it.
		String url = "http://api.service.example/Friends/UpdateInfo?token="
				+ PreferenceUtil.getString(this, PreferenceModel.TOKEN,"");
		RequestParams pars = new RequestParams();
		pars.put("UserId", PreferenceUtil.getString(this, PreferenceModel.USERID, ""));
		pars.put("FriendId", friendId);
		pars.put("Info", info);
		// the token query part is left out of the log
		Logger.debug(logTag , url.substring(0, url.indexOf('?')));
		Logger.debug(logTag , pars.toString());
		new PostRequest(url, pars, updateHandler);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.userinfo_editname);
	}

	@Override
	protected void initData() {

		friendId = getIntent().getExtras().getString("friendid");
		info = getIntent().getExtras().getString("info");
		infoEdit = (EditText) findViewById(R.id.edit_remarkname);
		infoEdit.setText(info);
		infoEdit.addTextChangedListener(new ByteLimitTextWatcher(infoEdit, 16));
		doneButton = (TextView) findViewById(R.id.edit_done);
	}

	@Override
	protected void initListener() {
		doneButton.setOnClickListener(new EditInfoClickListener(this));
	}

	@Override
	protected void initEvent() {
	}

}
