/*
 * Sends the user's typed text as feedback along with the stored user id, after rejecting blank
 * input; feedbackHandler receives the answer.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

	EditText feedbackInput;
	@SuppressLint("HandlerLeak")
	private Handler feedbackHandler = new FeedbackHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_feedback;
	}

	@Override
	protected void initView() {
		feedbackInput = (EditText) rootView.findViewById(R.id.et_feedback);
		rootView.findViewById(R.id.btn_submit_feedback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming makes input of only spaces count as empty, so no request is sent for it.
		String content = feedbackInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToastById(getActivity(), R.string.not_allow_empty);
			return;
		}
		// The token goes in the query string, while UserId and Content are sent as form fields.
		String url = "https://api-v2.chatapp.example/User/addFeedback?token="
				+ PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, "");
		RequestParams params = new RequestParams();
		params.put("UserId", PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, ""));
		params.put("Content", content);
		new PostRequest(url, params, feedbackHandler);
	}
}
