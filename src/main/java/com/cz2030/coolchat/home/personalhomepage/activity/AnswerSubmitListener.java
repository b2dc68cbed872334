/*
 * Submit-button handler of AnswerQuestionActivity: it refuses an empty answer, shows a loading
 * dialog, then posts the album id and the answer with the stored token.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.text.TextUtils;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * Sends the typed answer for the album; answerHandler gets the verdict.
 */
class AnswerSubmitListener implements View.OnClickListener {
	final AnswerQuestionActivity activity;

	AnswerSubmitListener(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The answer is trimmed first, so one made only of spaces gets the not-empty toast and
		// sends nothing.
		String answer = activity.answerInput.getText().toString().trim();
		if (TextUtils.isEmpty(answer)) {
			ToastUtil.showToastById(activity, R.string.not_allow_empty);
			return;
		}
		// The dialog is stored in the activity's loadingDialog field rather than a local, so a
		// response handler holding the activity can dismiss it.
		activity.loadingDialog = new LoadingDialog(activity, activity.getString(R.string.sending_request));
		activity.loadingDialog.show();
		String url = "https://api-v2.chatapp.example/Photo/checkAnswer?token="
				+ PreferenceUtil.getString(activity, PreferenceModel.TOKEN, "");
		RequestParams params = new RequestParams();
		params.put("id", activity.albumId);
		params.put("answer", answer);
		new PostRequest(url, params, activity.answerHandler);
	}
}
