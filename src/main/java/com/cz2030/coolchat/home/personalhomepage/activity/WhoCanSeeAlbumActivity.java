/*
 * Lets the user pick who can see an album: everyone, friends, only self, or people who answer a
 * question. The visible tick beside each option is the selection state. It starts from the
 * "whoCanSee" extra and is read back when the user goes back. The question option opens a panel
 * where a question and answer must be saved before a result can be returned.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.ContainsEmojiEditText;

public class WhoCanSeeAlbumActivity extends BaseActivity implements View.OnClickListener{


	ImageView ivEveryone;
	TextView tvEveryone;
	ImageView ivFriends;
	TextView tvFriends;
	ImageView ivQuestion;
	TextView tvQuestion;
	ImageView ivSelf;
	TextView tvSelf;
	/**
	 * Option code from the caller: 1 is everyone, 2 friends, 3 self and 4 question, with 1 as the
	 * default.
	 */
	int selectedType;
	TextView tvSave;
	LinearLayout llSetQuestion;
	LinearLayout llWhoCanSee;
	ContainsEmojiEditText etInputQuestion;
	ContainsEmojiEditText etInputAnswer;
	ImageView ivQuestionCross;
	ImageView ivAnswerCross;
	/**
	 * Set only when the save action finds both inputs non-empty.
	 */
	String question;
	String answer;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_who_can_see_album);
		
		
	}

	public void selectOnly(ImageView a,ImageView b,ImageView c,ImageView d){
		// Acts only when a is INVISIBLE, so tapping the option that is already selected changes
		// nothing. A tick hidden with GONE fails this check.
		if (a.getVisibility()==View.INVISIBLE) {
			a.setVisibility(View.VISIBLE);
			b.setVisibility(View.INVISIBLE);
			c.setVisibility(View.INVISIBLE);
			d.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void initData() {
		ivEveryone = (ImageView) findViewById(R.id.iv_everyone);
		tvEveryone = (TextView) findViewById(R.id.tv_everyone);
		ivFriends = (ImageView) findViewById(R.id.iv_friends);
		tvFriends = (TextView) findViewById(R.id.tv_friends);
		ivQuestion = (ImageView) findViewById(R.id.iv_question);
		tvQuestion = (TextView) findViewById(R.id.tv_question);
		ivSelf = (ImageView) findViewById(R.id.iv_self);
		tvSelf = (TextView) findViewById(R.id.tv_self);
		tvSave = (TextView) findViewById(R.id.tv_save);
		llSetQuestion = (LinearLayout) findViewById(R.id.ll_set_question);
		llWhoCanSee = (LinearLayout) findViewById(R.id.ll_who_can_see);
		etInputQuestion = (ContainsEmojiEditText) findViewById(R.id.et_input_question);
		etInputAnswer = (ContainsEmojiEditText) findViewById(R.id.et_input_answer);
		ivQuestionCross = (ImageView) findViewById(R.id.iv_question_cross);
		ivAnswerCross = (ImageView) findViewById(R.id.iv_answer_cross);

	}

	@Override
	public void back(View v){
		finishWithResult();
	}
	
	@Override
	protected void initListener() {
		tvEveryone.setOnClickListener(this);
		tvFriends.setOnClickListener(this);
		tvQuestion.setOnClickListener(this);
		tvSelf.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		ivQuestionCross.setOnClickListener(this);
		ivAnswerCross.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		Intent intent=getIntent();
		// Shows the tick for the incoming code only. An unknown code shows no tick until the user
		// taps an option.
		selectedType=intent.getIntExtra("whoCanSee", 1);
		switch (selectedType) {
		case 1:
			ivEveryone.setVisibility(View.VISIBLE);
			break;
		case 2:
			ivFriends.setVisibility(View.VISIBLE);
			break;
		case 3:
			ivSelf.setVisibility(View.VISIBLE);
			break;
		case 4:
			ivQuestion.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public void finishWithResult(){
		// Back first closes the question panel if it is open. A later back from the option list
		// returns the result.
		if (llSetQuestion.getVisibility()==View.VISIBLE) {
			llSetQuestion.setVisibility(View.GONE);
			tvSave.setVisibility(View.GONE);
			llWhoCanSee.setVisibility(View.VISIBLE);
		}else{
			Intent intent=new Intent();
			// The visible tick decides the code. For example, with ivFriends visible the result is
			// whoCanSee 2, and the screen finishes with RESULT_OK.
			if (ivEveryone.getVisibility()==View.VISIBLE) {
				intent.putExtra("whoCanSee",1);
				setResult(RESULT_OK, intent);
				finish();
			}else if(ivFriends.getVisibility()==View.VISIBLE){
				intent.putExtra("whoCanSee", 2);
				setResult(RESULT_OK, intent);
				finish();
			}else if(ivSelf.getVisibility()==View.VISIBLE){
				intent.putExtra("whoCanSee", 3);
				setResult(RESULT_OK, intent);
				finish();
			}else if(ivQuestion.getVisibility()==View.VISIBLE){
				// The question option needs a saved question and answer. Typing without pressing
				// save leaves both null, so the toast is shown and the screen stays open.
				if (!TextUtils.isEmpty(question)&&!TextUtils.isEmpty(answer)) {
					intent.putExtra("whoCanSee", 4);
					intent.putExtra("question", question);
					intent.putExtra("answer", answer);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					ToastUtil.showToastById(getApplicationContext(), R.string.setup_content_alert);
				}
				
			}
		}
	}
	
	@Override
	public void onBackPressed() {
			// Hardware back takes the same path as the back button and skips the default finish.
			finishWithResult();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_everyone:
			selectOnly(ivEveryone, ivFriends, ivQuestion, ivSelf);
			break;
		case R.id.tv_friends:
			selectOnly(ivFriends, ivEveryone, ivQuestion, ivSelf);
			break;
		case R.id.tv_question:
			// Choosing the question option also hides the option list and shows the question panel
			// with its save button.
			selectOnly(ivQuestion, ivEveryone, ivFriends, ivSelf);
			llWhoCanSee.setVisibility(View.GONE);
			llSetQuestion.setVisibility(View.VISIBLE);
			tvSave.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_self:
			selectOnly(ivSelf, ivEveryone, ivFriends, ivQuestion);
			break;
		case R.id.tv_save:
			// Both fields must be non-empty. On success the text is copied into question and
			// answer, and the panel closes back to the option list.
			if (!TextUtils.isEmpty(etInputQuestion.getText().toString())&&!TextUtils.isEmpty(etInputAnswer.getText().toString())) {
				question=etInputQuestion.getText().toString();
				answer=etInputAnswer.getText().toString();
				llSetQuestion.setVisibility(View.GONE);
				tvSave.setVisibility(View.GONE);
				llWhoCanSee.setVisibility(View.VISIBLE);
			}else{
				ToastUtil.showToastById(getApplicationContext(), R.string.full_content_alert);
			}
			
			break;
		case R.id.iv_question_cross:
			// The cross icons clear only their own field. Any saved question and answer keep their
			// values until the next save.
			etInputQuestion.setText("");
			break;
		case R.id.iv_answer_cross:
			etInputAnswer.setText("");
			break;
		default:
			break;
		}
	}

}
