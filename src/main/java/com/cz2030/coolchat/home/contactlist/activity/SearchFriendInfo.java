/*
 * Shows a found user's name and avatar from intent extras and lets the viewer send a friend
 * request. addContact blocks requests to oneself and to existing friends. It then opens a dialog
 * whose text field is handed to SendRequestDialogListener.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ByteLimitTextWatcher;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.CircleImagView;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchFriendInfo extends BaseActivity{
	private CircleImagView avatarView;
	private TextView nameText;
	private String nickname;
	String pendingMessage = null;
	String userId;
	private String photo;
	LoadingDialog dialog;

	@Override
	protected void initView() {
		setContentView(R.layout.friend_info);
	}

	public void addContact(View view){
		// The stored user id defaults to an empty string when it is not set.
		if(PreferenceUtil.getString(this, PreferenceModel.USERID,"").equals(userId)){
			ToastUtil.showToast(this,getResources().getString(R.string.cannot_add_yourself));
			return;
		}

		// The friend check uses the application-wide friend map, keyed by user id.
		if(AppApplication.getInstance().getFriendMap().containsKey(userId)){
			ToastUtil.showToast(this, getResources().getString(R.string.user_is_your_friends));
			return;
		}
		EditText editText = new EditText(this);
		editText.setBackgroundResource(R.drawable.pro_type_selector);
		// ByteLimitTextWatcher is given this field and a limit of 16.
		editText.addTextChangedListener(new ByteLimitTextWatcher(editText,16));
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_TRADITIONAL);
		builder.setTitle("验证信息");
		builder.setView(editText);
		// Cancel only dismisses the dialog; Send hands the field to SendRequestDialogListener.
		builder.setNegativeButton("取消",null);
		builder.setPositiveButton("发送",new SendRequestDialogListener(this,editText));
		builder.show();
	}

	@Override
	protected void initData() {
		nameText = (TextView) findViewById(R.id.name);
		avatarView = (CircleImagView) findViewById(R.id.avatar);
		userId=getIntent().getStringExtra("userid");
		nickname=getIntent().getStringExtra("nickname");
		photo=getIntent().getStringExtra("photo");
		nameText.setText(nickname);
		// The avatar loads only when photo is non-null, non-empty and not the literal text "null";
		// otherwise the layout default stays.
		if(photo!=null&&!photo.equals("")&&!photo.equals("null")) {
			ImageLoader.getInstance().displayImage(photo, avatarView, AppApplication.createAvatarOptions());
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initEvent() {

	}


}
