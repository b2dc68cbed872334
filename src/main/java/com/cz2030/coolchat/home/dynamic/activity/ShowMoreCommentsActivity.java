/*
 * Shows one post's comments ten at a time. `onResume` requests page 1 through `refreshHandler`.
 * Scrolling to the end of the list and stopping increments `pageNo` and requests the next page
 * through `loadMoreHandler`, and also slides the comment bar out; stopping anywhere else slides it
 * back in. `parseComments` turns a JSON array into `CommentModel` objects, and `mergeComments`
 * appends a fetched page onto the existing list.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.dynamic.adapter.CommentAdapter;
import com.cz2030.coolchat.model.CommentModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ShowMoreCommentsActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	/**
	 * Starts at 1 and grows by one on each end-of-list load. `refreshComments` always asks for
	 * page 1 and does not reset this counter.
	 */
	int pageNo = 1;
	private int dynamicId;
	private int pageSize = 10;
	View footerView;
	ListView commentListView;
	List<CommentModel> comments, newComments;
	private ImageView backButton;
	TextView footerText;
	ProgressBar footerProgress;
	CommentAdapter commentAdapter;
	/**
	 * Written by `onScroll` and read when scrolling stops, to tell whether the last row is on
	 * screen.
	 */
	private int lastVisibleIndex;
	private Animation slideInAnimation,slideOutAnimation;
	private LinearLayout aboutCommentLayout;

	public static List<CommentModel> mergeComments(List<CommentModel> comments,
			List<CommentModel> newComments) {
		try {
			// Appends only when the first ids differ, so a page whose first comment matches the
			// current list is not added twice. Example: current first id 5 and new first id 5
			// leaves the list unchanged, while a new first id 12 appends every new comment.
			if (comments.get(0).getId() != newComments.get(0).getId()) {
				for (CommentModel cm : newComments) {
					comments.add(cm);
				}
			}
		} catch (Exception e) {
		}

		// Returns the same list instance it was given, now possibly extended.
		return comments;
	}

	public List<CommentModel> parseComments(String JSONList) {
		List<CommentModel> comments = new ArrayList<CommentModel>();
		com.alibaba.fastjson.JSONArray array = null;
		CommentModel comment = null;

		try {
			// Each array element must be a JSON object. Numeric fields missing from it become 0
			// through `getIntValue`, and the `photo` field feeds the avatar.
			array = com.alibaba.fastjson.JSON.parseArray(JSONList);

			for (int i = 0; i < array.size(); i++) {
				com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) array.get(i);
				comment = new CommentModel();
				comment.setId(obj.getIntValue("id"));
				comment.setUserId(obj.getString("userId"));
				comment.setNickName(obj.getString("nickName"));
				comment.setActvId(obj.getIntValue("actvId"));
				comment.setCommentId(obj.getIntValue("commentId"));
				comment.setContent(obj.getString("content"));
				comment.setAddTimeEx(obj.getString("addTimeEx"));
				comment.setType(obj.getIntValue("type"));
				comment.setReplyUserId(obj.getString("replyUserId"));
				comment.setReplyNickName(obj.getString("replyNickName"));
				comment.setAvatar(obj.getString("photo"));
				comments.add(comment);
			}

		} catch (JSONException e) {
			// On a parse error the comments built so far are still returned, so the caller gets a
			// possibly shorter list, never null.
			e.printStackTrace();
		}
		return comments;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_show_more_comments);
	}

	public void loadComments(int pageNo, int pageSize) {
		String requestUrl = "http://api.social-app.example/Actv/GetComment"
				+ "?token="
				+ PreferenceUtil.getString(ShowMoreCommentsActivity.this,
						PreferenceModel.TOKEN, "");
		RequestParams params = new RequestParams();
		// Sends the post id, page number and page size; the reply goes to `loadMoreHandler` for
		// appending.
		params.put("id", dynamicId);
		params.put("PageNo", pageNo);
		params.put("CountPerPage", pageSize);
		new PostRequest(requestUrl, params, loadMoreHandler);
	}

	@Override
	protected void initData() {
		dynamicId = getIntent().getIntExtra("dynamic_id", 0);
		commentListView = (ListView) findViewById(R.id.lv_comments);
		aboutCommentLayout = (LinearLayout)findViewById(R.id.ll_about_comment);
		backButton = (ImageView) findViewById(R.id.iv_back);
		footerView = LayoutInflater.from(ShowMoreCommentsActivity.this)
				.inflate(R.layout.listview_footer_view, null);
		footerText = (TextView) footerView.findViewById(R.id.loading_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.loading_bar);
		slideInAnimation = AnimationUtils.loadAnimation(ShowMoreCommentsActivity.this, R.anim.bottom_in);
		slideOutAnimation = AnimationUtils.loadAnimation(ShowMoreCommentsActivity.this, R.anim.bottom_out);
	}

	@Override
	protected void initListener() {	
		footerView.setOnClickListener(null);
		commentListView.setOnScrollListener(ShowMoreCommentsActivity.this);
		backButton.setOnClickListener(new CommentsBackClickListener(
				ShowMoreCommentsActivity.this));
	}

	/**
	 * Two handlers keep a full reload from page 1 apart from appending a further page.
	 */
	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new ShowMoreCommentsLoadHandler(this);

	public Handler loadMoreHandler = new ShowMoreCommentsAppendHandler(this);

	@Override
	protected void initEvent() {
	}

	public void refreshComments() {
		
		String requestUrl = "http://api.social-app.example/Actv/GetComment"
				+ "?token="
				+ PreferenceUtil.getString(ShowMoreCommentsActivity.this,
						PreferenceModel.TOKEN, "");
		RequestParams params = new RequestParams();
		params.put("id", dynamicId);
		// Always page 1 with the same page size, so the first screen of comments is reloaded.
		params.put("PageNo", 1);
		params.put("CountPerPage", pageSize);
		new PostRequest(requestUrl, params, refreshHandler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume so comments added on another screen appear on return.
		refreshComments();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last row on screen. Example: first visible 5 and 6 visible rows give 5 + 6
		// - 1 = 10.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acting only when scrolling stops avoids requesting a page for every intermediate scroll
		// position.
		if (scrollState == SCROLL_STATE_IDLE) {
			// At the end of the list: hide the comment bar and load the next page
			if (lastVisibleIndex == view.getCount() - 1) {				
				aboutCommentLayout.setVisibility(View.GONE);
				aboutCommentLayout.startAnimation(slideOutAnimation);
			    pageNo++;
				loadComments(pageNo, pageSize);
			}else{
				aboutCommentLayout.setVisibility(View.VISIBLE);
				aboutCommentLayout.startAnimation(slideInAnimation);
			}
		}
	}
}
