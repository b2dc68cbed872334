/*
 * Lets the user name a new album, choose who may see it, and save it on the server. Tapping the
 * privacy row opens WhoCanSeeAlbumActivity with the current level, 1 to 4, worked out from the
 * row's label. onActivityResult reads back the level and an optional question and answer, then
 * relabels the row. Tapping save checks the name, falls back to level 1, shows a loading dialog
 * and sends a PostRequest whose reply goes to saveHandler. initListener uses the views that
 * initData looks up.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.ContainsEmojiEditText;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 新建相册界面
 */
public class NewAlbumActivity extends BaseActivity implements View.OnClickListener
{
	boolean pending;
	/** 相册隐私栏目 */
	private RelativeLayout whoCanSeeLayout;
	/** 显示所选的相册隐私提示，如：所有人可见；仅好友可见；仅自己可见 */
	private TextView permissionText;
	/** 保存相册 */
	private TextView saveButton;
	/** 访问相册需回答的问题 */
	private String questionText;
	/** 访问相册问题的答案 */
	private String answerText;
	/** 相册公开程度 */
	private int whoCanSee;
	/** 相册名称 */
	ContainsEmojiEditText nameInput;
	/**
	 * 处理新建相册的请求结果
	 */
	@SuppressLint("HandlerLeak")
	public Handler saveHandler = new NewAlbumHandler(this);
	/**
	 * Kept as a field so code outside onClick can reach the dialog shown during the save request;
	 * each save tap replaces it with a new one.
	 */
	LoadingDialog progressDialog;
	String extraText;

	@Override
	protected void initView() {
		setContentView( R.layout.activity_new_album );
	}

	@Override
	protected void initData() {
		saveButton = (TextView) findViewById( R.id.tv_new );
		nameInput = (ContainsEmojiEditText) findViewById( R.id.et_input_name );
		whoCanSeeLayout = (RelativeLayout) findViewById( R.id.rl_who_can_see );
		permissionText = (TextView) findViewById( R.id.tv_permission );
	}

	@Override
	protected void initListener() {
		whoCanSeeLayout.setOnClickListener( this );
		saveButton.setOnClickListener( this );
		nameInput.addTextChangedListener( new NewAlbumNameWatcher( this ) );
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// A picker closed without a result returns here, and the fields keep their earlier values.
		if (data == null) {
			return;
		}
		// A missing whoCanSee key reads as 0, which matches no case below, so the label stays
		// unchanged.
		whoCanSee = data.getExtras().getInt( "whoCanSee" );
		// Question and answer are overwritten only by non-empty values, so a pair returned earlier
		// is kept when a later result omits them.
		if (!TextUtils.isEmpty( data.getExtras().getString( "question" ) )) {
			questionText = data.getExtras().getString( "question" );
		}
		if (!TextUtils.isEmpty( data.getExtras().getString( "answer" ) )) {
			answerText = data.getExtras().getString( "answer" );
		}
		// Maps the level to the row's label, for example 2 shows the only_friends string; onClick
		// reverses this by comparing the label text.
		switch (whoCanSee) {
		case 1:
			permissionText.setText( getString( R.string.everyone ) );
			break;
		case 2:
			permissionText.setText( getString( R.string.only_friends ) );
			break;
		case 3:
			permissionText.setText( getString( R.string.only_self ) );
			break;
		case 4:
			permissionText.setText( getString( R.string.answer_question ) );
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
		case R.id.rl_who_can_see:
			Intent intent = new Intent( NewAlbumActivity.this, WhoCanSeeAlbumActivity.class );
			// The level sent is recovered from the displayed text, not from whoCanSee; if the
			// label matches none of the four strings, no extra is sent.
			if (permissionText.getText().toString().equals( getString( R.string.everyone ) )) {
				intent.putExtra( "whoCanSee", 1 );
			} else if (permissionText.getText().toString().equals( getString( R.string.only_friends ) )) {
				intent.putExtra( "whoCanSee", 2 );
			} else if (permissionText.getText().toString().equals( getString( R.string.only_self ) )) {
				intent.putExtra( "whoCanSee", 3 );
			} else if (permissionText.getText().toString().equals( getString( R.string.answer_question ) )) {
				intent.putExtra( "whoCanSee", 4 );
			}
			startActivityForResult( intent, 110 );
			break;
		case R.id.tv_new:
			// An empty name stops the save with a toast; a name made only of spaces is not empty
			// and passes.
			if (TextUtils.isEmpty( nameInput.getText().toString() )) {
				ToastUtil.showToastById( this, R.string.not_allow_empty );
			} else {
				String urlString = "https://api-v2.chatapp.example/Photo/savePhotoAlbum?token="
						+ PreferenceUtil.getString( getApplicationContext(), PreferenceModel.TOKEN, "" );
				// 0 means no level was picked, so the field itself is set to 1, the everyone
				// level, before sending.
				if (whoCanSee == 0) {
					whoCanSee = 1;
				}
				RequestParams params = new RequestParams();
				params.put( "name", nameInput.getText().toString() );
				params.put( "userId", PreferenceUtil.getString( getApplicationContext(), PreferenceModel.USERID, "" ) );
				params.put( "howPublic", whoCanSee );
				// questionText and answerText stay null unless the picker returned them.
				params.put( "question", questionText );
				params.put( "answer", answerText );
				progressDialog = new LoadingDialog( this, getString( R.string.new_album_ing ) );
				progressDialog.setCanceledOnTouchOutside( false );
				progressDialog.show();
				// The request runs on its own; saveHandler receives the server reply while onClick
				// returns at once.
				new PostRequest( urlString, params, saveHandler );
			}
			break;
		default:
			break;
		}
	}
}
