/*
 * Shows a photo album's question and lets the user submit an answer. initData reads the album id,
 * cover, name, active-album flag and ownership flag from the launching Intent. initEvent requests
 * the question for that album id with the saved token, and the reply goes to questionHandler.
 * Tapping the finish layout is handled by AnswerSubmitListener, which receives this activity, and
 * the fields are package-private so such helper classes can read the input and album data.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.LoadingDialog;

/**
 * 
 *回答问题页面
 *
 */
public class AnswerQuestionActivity extends BaseActivity {

	TextView questionView;
	EditText answerInput;
	private LinearLayout finishLayout;

	int albumId;
	String albumCover;
	String albumName;
	int activeAlbum;
	boolean isMyAlbum;

	LoadingDialog loadingDialog;

	/**
	 * The lint suppression silences the handler-leak warning for these Handler fields, which each
	 * hold a reference to this activity.
	 */
	@SuppressLint("HandlerLeak")
	public Handler questionHandler = new AnswerQuestionHandler(this);
	@SuppressLint("HandlerLeak")
	public Handler answerHandler = new AlbumVerifyHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.activity_answer_question);
	}

	@Override
	protected void initData() {
		questionView = (TextView) findViewById(R.id.tv_question);
		answerInput = (EditText) findViewById(R.id.et_input_answer);
		finishLayout = (LinearLayout) findViewById(R.id.ll_finish);

		// A missing "id" extra gives 0, and that 0 is then put into the request path as the album
		// id.
		albumId = getIntent().getIntExtra("id", 0);
		albumCover = getIntent().getStringExtra("albumCover");
		albumName = getIntent().getStringExtra("albumName");
		activeAlbum = getIntent().getIntExtra("isActvAlbum", 0);
		isMyAlbum = getIntent().getBooleanExtra("isMyAlbum", false);
	}

	@Override
	protected void initListener() {
		finishLayout.setOnClickListener(new AnswerSubmitListener(this));
	}

	@Override
	protected void initEvent() {

		String url = "https://api-v2.chatapp.example/Photo/queryPhotoalbumQuestion/" + albumId + "?token="
				+ PreferenceUtil.getString(this, PreferenceModel.TOKEN, "");
		new GetRequest(url, questionHandler);
	}
}
