/*
 * Fills the comment list of ShowMoreCommentsActivity and wires every row, plus the activity's
 * shared input bar, to the listener classes in this package. Each getView call binds a row's
 * avatar, name, content and time. It then attaches click handlers that open a profile, offer
 * delete for the user's own comment, or switch the input bar into reply mode. The user id, token
 * and profile fields are read from preferences once in the constructor, and the listeners read
 * them directly. The replying flag is shared state: the reply listeners set it, and while it is
 * true getView leaves the send button bound to the comment being replied to.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.ShowMoreCommentsActivity;
import com.cz2030.coolchat.model.CommentModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.CircleImagView;
import com.cz2030.coolchat.widget.EditTextPreIme;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.cz2030.coolchat.util.al;
/**
 * 动态评论列表适配器
 * 
 */
public class CommentAdapter extends BaseAdapter {

	Context context;
	List<CommentModel> comments;
	/**
	 * Current user's id, read once from preferences with "" as the default; the listeners compare
	 * comment authors against it to choose own-comment actions.
	 */
	String userId;
	String userName;
	String userPhoto;
	/**
	 * Session token that DeleteCommentListener appends to the delete request.
	 */
	String token;
	ImageLoader imageLoader;
	ShowMoreCommentsActivity activity;
	/**
	 * Set to true by the reply listeners once the input bar targets a specific comment; while
	 * true, getView stops rebinding the send button.
	 */
	boolean replying = false;
	InputMethodManager inputMethodManager;
	/**
	 * Holds the span most recently built by buildNickSpan; each call replaces it.
	 */
	SpannableStringBuilder spanText;
	List<String> emojiNames;

	/**
	 * Preferences are read through the activity rather than the context argument, and only here,
	 * so values changed later are not seen by this adapter.
	 */
	public CommentAdapter(Context context, List<CommentModel> comments, ShowMoreCommentsActivity activity) {
		this.context = context;
		this.comments = comments;
		this.activity = activity;
		imageLoader = ImageLoader.getInstance();
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		userId = PreferenceUtil.getString(activity, PreferenceModel.USERID, "");
		userName = PreferenceUtil.getString(activity, PreferenceModel.USERNAME, "");
		userPhoto = PreferenceUtil.getString(activity, PreferenceModel.PHOTO, "");
		token = PreferenceUtil.getString(activity, PreferenceModel.TOKEN, "");
	}

	/**
	 * Colors the two characters right after the nickname black; for example, a nickname of length
	 * 3 gets a span over indices 3 and 4. The source must be at least length + 2 characters long,
	 * or setSpan throws.
	 */
	public SpannableStringBuilder buildNickSpan(String source, int length) {
		spanText = new SpannableStringBuilder(source);
		ForegroundColorSpan span1 = new ForegroundColorSpan(Color.BLACK);
		spanText.setSpan(span1, length, length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	/**
	 * Returns the names ee_1 through ee_count in order; a count of zero or less gives an empty
	 * list.
	 */
	public List<String> getEmojiNames(int count) {
		List<String> emojiList = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			emojiList.add("ee_" + i);
		}
		return emojiList;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so it does not stay with a comment once a removal shifts
		// the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentViewHolder holder;
		// Rows are recycled: a new row inflates the layout and caches its views in a holder stored
		// as the tag, and a reused row reads that holder back.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.show_more_comments_item, null);
			holder.avatar = (CircleImagView) convertView.findViewById(R.id.iv_comment_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_comment_username);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_content_container);
			holder.extraView = (TextView) convertView.findViewById(R.id.tv_reply);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		final CommentModel comment = comments.get(position);
		// The activity's input bar views are looked up on every call and shared by all rows, so
		// the listeners bound below are replaced each time a row is drawn.
		final LinearLayout mLayout = (LinearLayout) activity.findViewById(R.id.ll_about_comment);
		final LinearLayout emojiContainer = (LinearLayout) activity.findViewById(R.id.ll_emoji_container);
		final EditTextPreIme inputBox = (EditTextPreIme) activity.findViewById(R.id.et_input_comment);
		final ImageView smileButton = (ImageView) activity.findViewById(R.id.iv_smile_face);
		final RelativeLayout sendBox = (RelativeLayout) activity.findViewById(R.id.rl_publish_comment);

		imageLoader.displayImage(comment.getAvatar(), holder.avatar, AppApplication.createAvatarOptions());// 设置头像
		// Type 3 shows nick, reply text and reply nick, with the two characters after the nick
		// colored; type 2 shows only the nick. Both turn the content into a spannable through
		// al.toSpannable.
		if (comment.getType() == 3) {
			// 回复某人：昵称后的“回复”两个字显示为黑色
			String nickName = comment.getNickName() + context.getString(R.string.tv_reply) + comment.getReplyNickName();
			SpannableStringBuilder ssb = buildNickSpan(nickName, comment.getNickName().length());
			holder.nameView.setText(ssb);
			Spannable smiledText = al.toSpannable(context, comment.getContent());
			holder.contentView.setText(smiledText, TextView.BufferType.SPANNABLE);
		} else if (comment.getType() == 2) {
			holder.nameView.setText(comment.getNickName()); // 设置昵称
			Spannable smiledText = al.toSpannable(context, comment.getContent());
			holder.contentView.setText(smiledText, TextView.BufferType.SPANNABLE);
		}
		// Drops the first two characters and everything from the last colon on: for a 19-character
		// value whose last colon is at index 16, indices 2 to 15 are kept. The value needs a colon
		// at index 2 or later, otherwise substring throws.
		String timeText = comment.getAddTimeEx().substring(2, comment.getAddTimeEx().lastIndexOf(":"));
		holder.timeView.setText(timeText);
		holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, comment));
		holder.layout.setOnLongClickListener(new MoreCommentsLongClickListener(this, comment));
		holder.layout.setOnClickListener(new CommentReplyClickListener(this, comment, mLayout, inputBox, position));
		Drawable drawable = context.getResources().getDrawable(R.drawable.dongtai_reply_pressed);
		// setCompoundDrawables draws with the drawable's existing bounds, so they must be set
		// here, at 40 by 40 pixels, for the icon to appear.
		drawable.setBounds(0, 0, 40, 40);
		holder.extraView.setCompoundDrawables(drawable, null, null, null);
		holder.extraView.setOnClickListener(new ReplyButtonClickListener(this, mLayout, inputBox, comment));
		// When not replying, the send button ends up bound to the comment of whichever row was
		// drawn last.
		if (!replying) {
			// 回复时发送按钮已绑定被点击的评论，不随列表刷新而改变
			sendBox.setOnClickListener(new SendCommentClickListener(this, inputBox, emojiContainer, smileButton, comment));
		}
		// Both input-bar listeners are rebound on every row, and only the instances from the last
		// drawn row stay attached.
		inputBox.setOnClickListener(new EmojiToggleClickListener(this, emojiContainer, smileButton, inputBox, mLayout));
		smileButton.setOnClickListener(new EmojiPanelClickListener(this, emojiContainer, mLayout, inputBox, smileButton));
		return convertView;
	}
}
