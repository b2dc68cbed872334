/*
 * Binds a list of DynamicModel posts into rows for FriendDynamicActivity. getView reuses a
 * DynamicViewHolder per row, fills in time, text, likes, comments, avatar and pictures, and
 * attaches listener objects that hold a reference back to this adapter. Those listeners read its
 * package-private state (activity, userId, token and the shared relay dialog), so these fields are
 * part of their contract. The static showDimmedPopup and restoreWindowAlpha pair dims the activity
 * window, and PopupDismissListener undoes the dimming on dismissal.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.FriendDynamicActivity;
import com.cz2030.coolchat.home.dynamic.activity.ImagePagerActivity;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;
import com.cz2030.coolchat.widget.SlideBrowsePicAdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.cz2030.coolchat.util.al;
/**
 * 好友动态的adapter
 */
public class FriendDynamicAdapter extends BaseAdapter {

	/**
	 * Package-private because listener classes in this package use it for strings, resources and
	 * starting activities.
	 */
	FriendDynamicActivity activity;
	
	/**
	 * getCount, getItem and getView all read this list, so it is the single source of rows.
	 */
	List<DynamicModel> dynamics;
	LayoutInflater inflater;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	Animation likeAnimation;
	
	/**
	 * Read once in the constructor from preferences, defaulting to empty strings; userId decides
	 * which posts show a delete icon, and userId and token go into the relay request.
	 */
	String userName;
	String userId;
	String token;
	
	InputMethodManager inputMethodManager;
	List<String> imageNames;
	
	/**
	 * Captured once at construction, so getView compares each post's date against this moment's
	 * date, not the date at bind time.
	 */
	long createTime;
	SimpleDateFormat dateFormat;
	
	/**
	 * Assigned by RelayClickListener on each click and dismissed through this field by
	 * RelayConfirmListener and RelayCancelListener.
	 */
	NiftyDialogBuilder dialog;
	
	/**
	 * Scratch references, overwritten for every comment row and by each highlight call.
	 */
	private LinearLayout commentLayout;
	private TextView commentNameView;
	private TextView commentIdView;
	private SpannableStringBuilder spannableBuilder;
	ClipboardManager clipboard;

	public FriendDynamicAdapter(List<DynamicModel> dynamics,
			FriendDynamicActivity activity) {
		this.dynamics = dynamics;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		
		// One loader instance serves all rows; the options show loading, empty and failure
		// placeholders, cache in memory and on disk, and decode as RGB_565, which uses half the
		// memory of ARGB_8888 but has no alpha.
		this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        
        this.likeAnimation = AnimationUtils.loadAnimation(activity, R.anim.like_button_anim);
        userName = PreferenceUtil.getString(this.activity, PreferenceModel.USERNAME, "");
		userId = PreferenceUtil.getString(this.activity, PreferenceModel.USERID, "");
		token = PreferenceUtil.getString(this.activity, PreferenceModel.TOKEN, "");//获取用户各种信息
		this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);//软键盘管理类

		this.createTime = System.currentTimeMillis();
	    // The pattern matches the first ten characters of a post's time string, which is what
	    // getView compares against.
	    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);

	}
	
	/**
	 * Builds a full-width popup around content and dims the activity window to 0.4 alpha at once,
	 * before the caller shows it. The transparent background lets outside touches dismiss the
	 * popup, and the attached PopupDismissListener resets alpha to 1 on dismissal. If the popup is
	 * never shown and dismissed, the window stays dimmed.
	 */
	@SuppressLint("HandlerLeak")
	public static PopupWindow showDimmedPopup(final Activity activity, View content) {

		final PopupWindow popupWindow = new PopupWindow(content,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);//创建popupwindow
		popupWindow.setOutsideTouchable(true);//点击窗口外部可使之消失
		popupWindow.setFocusable(true);//设置popupwindow可获取焦点

		popupWindow.setBackgroundDrawable(new ColorDrawable(0));//设置popupwindow背景
		WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();//设置popupwindow显示时背后变暗

		windowParams.alpha = 0.4f;
		activity.getWindow().setAttributes(windowParams);

		popupWindow.setOnDismissListener(new PopupDismissListener(activity));//设置popupwindow消失监听器
		return popupWindow;
	}

	/**
	 * Sets the window back to fully opaque; PopupDismissListener calls this.
	 */
	public static void restoreWindowAlpha(Activity activity) {

		WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
		windowParams.alpha = 1f;
		activity.getWindow().setAttributes(windowParams);
	}
	
	/**
	 * Appends six state sets to the given drawable and returns that same object. StateListDrawable
	 * uses the first matching set, so order matters: the first entry covers not focused, not
	 * selected and not pressed, giving defaultImage, and every other listed case gives
	 * pressedImage. Example: a pressed, unselected view fails the first four sets, which require
	 * not pressed, and the fifth, which requires selected, then matches the sixth.
	 */
	public Drawable createSelector(StateListDrawable drawable,int defaultImage,int pressedImage){//设置切换时的图片
		
		drawable.addState(new int[]{-android.R.attr.state_focused,-android.R.attr.state_selected,-android.R.attr.state_pressed}, activity.getResources().getDrawable(defaultImage));
		drawable.addState(new int[]{-android.R.attr.state_focused,android.R.attr.state_selected,-android.R.attr.state_pressed}, activity.getResources().getDrawable(pressedImage));
		drawable.addState(new int[]{android.R.attr.state_focused,-android.R.attr.state_selected,-android.R.attr.state_pressed}, activity.getResources().getDrawable(pressedImage));
		drawable.addState(new int[]{android.R.attr.state_focused,android.R.attr.state_selected,-android.R.attr.state_pressed}, activity.getResources().getDrawable(pressedImage));
		drawable.addState(new int[]{android.R.attr.state_selected,android.R.attr.state_pressed}, activity.getResources().getDrawable(pressedImage));
		drawable.addState(new int[]{android.R.attr.state_pressed}, activity.getResources().getDrawable(pressedImage));
		
		return drawable;	
	}
	
	/**
	 * Colours characters 0 up to end in a fixed blue and returns the new builder, which is also
	 * stored in spannableBuilder. end must not exceed the string length or setSpan throws.
	 * Example: "Tom:hi" with end 3 colours "Tom".
	 */
	public SpannableStringBuilder highlightPrefix(int end,String string){
		
		spannableBuilder = new SpannableStringBuilder(string);//highlight the prefix of the string
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#014cd5"));
		spannableBuilder.setSpan(colorSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableBuilder;
	}
	
	/**
	 * Colours two names: [0, number1) and, after skipping two characters, [number1+2,
	 * number1+2+number2). The offset of 2 assumes the text between the names is exactly two
	 * characters long, as getView builds it with R.string.tv_reply. Example: "Ann" plus two
	 * characters plus "Bob:ok", with number1 3 and number2 3, gives spans [0,3) and [5,8).
	 */
	public SpannableStringBuilder highlightTwoSpans(String string,int number1,int number2){//根据各种昵称生成spannablestringbuilder
		
		spannableBuilder = new SpannableStringBuilder(string);//回复user的spannablestringbuilder
		ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#014cd5"));
		spannableBuilder.setSpan(colorSpan1, 0, number1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#014cd5"));
		spannableBuilder.setSpan(colorSpan2, number1+2, number1+2+number2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableBuilder;
	}
	
	/**
	 * Drops the final character, the trailing "、" left by getView's name join; an empty string is
	 * returned unchanged. Example: "A、B、" becomes "A、B".
	 */
	public String trimLastChar(String string){//去掉最后一个字符，一般是去掉、
		
		if(string.length() != 0)
			return string.substring(0,string.length()-1);
		else
			return string;
	}
	
	/**
	 * Returns an empty list when amount is zero or negative; amount 3 gives ee_1, ee_2 and ee_3.
	 */
	public List<String> createPlaceholderList(int amount){//生成 ee_1 到 ee_amount 的名称列表
		final List<String> list = new ArrayList<String>();
		for (int i = 1; i <= amount; i++){
			list.add("ee_"+i);
		}
		return list;
	}
	
	/**
	 * 打开图片查看器
	 * 
	 * @param position
	 * @param urls2
	 */
	protected void openImagePager(int position, ArrayList<String> urls2,String userNickName,String userId) {
		
		// PictureSlideListener passes the original, unthumbnailed URLs here, together with the
		// tapped index and the poster's nickname and id.
		Intent intent = new Intent(activity, ImagePagerActivity.class);//打开图片浏览器
		
		intent.putExtra("image_index", position);//传递给ImagePagerActivity读图片的位置信息和url的arraylist
		intent.putExtra("image_urls", urls2);
		intent.putExtra("userNickName", userNickName);
		intent.putExtra("userId",userId);
		activity.startActivity(intent);//跳转到ImagePagerActivity

	}
	
	@Override
	public int getCount() {

		return dynamics.size();
	}

	@Override
	public Object getItem(int position) {

		return dynamics.get(position);
	}
	
	@Override  
	public long getItemId(int position) {  

		// The position doubles as the id, so ids do not stay the same when the list changes.
		return position;  
	}  

	@SuppressLint({ "HandlerLeak", "InflateParams" })  
	@Override  
	public View getView(final int position, View convertView, ViewGroup parent) {  
		DynamicViewHolder holder;
		
		// On first use of a row view, it inflates the layout, looks up every child once and stores
		// the holder in the tag; recycled views skip this and reuse the tag.
		if(convertView == null)
		{
			// Inflated with a null parent, so the layout params of the item root in XML are not
			// applied.
			convertView = inflater.inflate(R.layout.frienddynamic_list_item, null);
			holder = new DynamicViewHolder(FriendDynamicAdapter.this);
			
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.nameText = (TextView) convertView.findViewById(R.id.content);
			holder.contentText = (TextView) convertView.findViewById(R.id.title);
			holder.commentIcon = (ImageView) convertView.findViewById(R.id.iv_enter_shop);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_dongtai_like);
			holder.likeText = (TextView) convertView.findViewById(R.id.tv_like);
			holder.shareIcon = (ImageView) convertView.findViewById(R.id.iv_dongtai_relay);
			holder.moreIcon = (ImageView) convertView.findViewById(R.id.iv_dongtai_reply);
			holder.picturePager = (SlideBrowsePicAdapterView) convertView.findViewById(R.id.slide_browse_adapterview);
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.ll_wrap_images);
			holder.pictureLayout = (LinearLayout) convertView.findViewById(R.id.ll_background);
			holder.commentsLayout = (LinearLayout) convertView.findViewById(R.id.ll_add_comment);
			holder.pictureIcon = (ImageView) convertView.findViewById(R.id.delete_dongtai);
			holder.avatar = (ImageView) convertView.findViewById(R.id.headerImage);
			holder.likesText = (TextView) convertView.findViewById(R.id.tv_people_like);
			holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.ll_wrap_like);
			holder.moreCommentsLayout = (LinearLayout) convertView.findViewById(R.id.ll_wrap_all_comment);
			holder.locationText = (TextView) convertView.findViewById(R.id.view_full_text);
			holder.deleteText = (TextView) convertView.findViewById(R.id.retract_full_text);
			holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.ll_content_images);
			holder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_more_comment);
			
			convertView.setTag(holder);
			convertView.setFocusable(true);
			convertView.setClickable(true);
		}
		else
		{
			holder = (DynamicViewHolder) convertView.getTag();
		}
		
		
		final DynamicModel dynamic = dynamics.get(position);  
		
		// These are the live params of moreCommentsLayout; changing topMargin below mutates them
		// in place, and LikeClickListener is given this same object.
		final LinearLayout.LayoutParams paraLike = (LinearLayout.LayoutParams)holder.moreCommentsLayout.getLayoutParams();//根据点赞的数量修改layout参数
	
		// Expects a time string shaped like "yyyy-MM-dd HH:mm:ss": the first ten characters are
		// the date, and characters 11 up to three from the end are "HH:mm". For a 19-character
		// value, timeNeeded is substring(11, 16). Shorter strings throw.
		String dateNeeded = dynamic.getTime().substring(0, 10);//截取日期和时间
		String timeNeeded = dynamic.getTime().substring(11, dynamic.getTime().length()-3);
		
		// Posts dated the same day as createTime show default_time plus the clock time; others
		// show the date and time.
		if(dateNeeded.equals(dateFormat.format(createTime)))
		{
			holder.timeText.setText(activity.getResources().getString(R.string.default_time)+" "+timeNeeded);
		}
		else
		{
			holder.timeText.setText(dateNeeded+" "+timeNeeded);
		}

		holder.contentText.setText(dynamic.getTitle());
		
		final String[] zan_nickname = dynamic.getZan_nickname();
		final String thinkAwesome = activity.getString(R.string.think_awesome);
		final String etc = activity.getString(R.string.etc);
		final String peopleThinkAwesome = activity.getString(R.string.people_think_awesome);
		
		//创建动态列表里的评论，分享，回复标志的状态选择器
		StateListDrawable drawableComment = new StateListDrawable();
		// Each icon gets its own StateListDrawable on every bind, since createSelector appends
		// states to whatever drawable it is given.
		final Drawable drawComment = createSelector(drawableComment, R.drawable.dongtai_sale_normal, R.drawable.dongtai_sale_pressed);
		holder.commentIcon.setImageDrawable(drawComment);

		StateListDrawable drawableShare = new StateListDrawable();
		final Drawable drawShare = createSelector(drawableShare, R.drawable.dongtai_relay_normal, R.drawable.dongtai_relay_pressed);
		holder.shareIcon.setImageDrawable(drawShare);

		StateListDrawable drawableMore = new StateListDrawable();
		final Drawable drawMore = createSelector(drawableMore, R.drawable.dongtai_reply_normal, R.drawable.dongtai_reply_pressed);
		holder.moreIcon.setImageDrawable(drawMore);
		
		// A non-empty zfNickName marks a relayed post, shown with a grey background and the
		// coloured nickname before a colon and the content.
		if(!TextUtils.isEmpty(dynamic.getZfNickName()))//如果是转发信息，则在内容前显示转发者昵称
		{
			holder.actionLayout.setBackgroundColor(Color.parseColor("#ebeced"));
			holder.nameText.setText(highlightPrefix(dynamic.getZfNickName().length(),dynamic.getZfNickName()+":"+dynamic.getContent()));
			// If a relayed post has no text, the post_picture string stands in for the content
			// after the nickname.
			if(TextUtils.isEmpty(dynamic.getContent()))
			{
				holder.nameText.setText(highlightPrefix(dynamic.getZfNickName().length(),dynamic.getZfNickName()+":"+activity.getString(R.string.post_picture)));//如果只有图片没有文字，用已发图片来填补文字部分的空缺
			}
		}
		else
		{
			// The white background is set explicitly because a recycled row may still carry the
			// grey of a relayed post.
			holder.actionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.nameText.setText(dynamic.getContent());
			// Checks the shown text rather than the model, then falls back to post_picture.
			if(TextUtils.isEmpty(holder.nameText.getText().toString()))
			{
				holder.nameText.setText(activity.getString(R.string.post_picture));//如果只有图片没有文字，用已发图片来填补文字部分的空缺
			}
		}

		// The long-press listener receives the text as it stands now, after the fallbacks above.
		holder.nameText.setOnLongClickListener(new CommentLongClickListener(FriendDynamicAdapter.this,holder.nameText.getText().toString()));//复制点长按listener
		holder.expandIcon.setOnClickListener(new ShowMoreCommentsListener(FriendDynamicAdapter.this,dynamic));//查看更多评论的点击listener
		// Posted rather than run now, so the new text is laid out before ExpandTextRunnable reads
		// its line count.
		holder.nameText.post(new ExpandTextRunnable(FriendDynamicAdapter.this,holder));
		
		// The like block shows only when zanCount is positive; when it is hidden,
		// moreCommentsLayout gets a 15-pixel top margin instead of 0.
		if(dynamic.getZanCount() > 0)
		{
			holder.likeLayout.setVisibility(View.VISIBLE);
			paraLike.topMargin = 0;
		}
		else
		{
			holder.likeLayout.setVisibility(View.GONE);
			paraLike.topMargin = 15;//点赞区处于隐藏状态下，调整layout margin的大小
		}
		
		// Joins every liker name, each followed by "、"; for {"A","B"} this gives "A、B、", which
		// trimLastChar trims later.
		String thinkAwesomePeopleName = "";
		for(int j = 0;j < zan_nickname.length;j++)
		{
			thinkAwesomePeopleName += zan_nickname[j]+"、";
		}
		
		// Both branches set the icon and the text, so a recycled row never keeps the previous
		// post's like state.
		if(dynamic.getIsZan())
		{
			holder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.dongtai_like_pressed));
			holder.likeText.setText(R.string.liked);
		}
		else
		{
			holder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.dongtai_like_normal));
			holder.likeText.setText(R.string.tv_like);
		}
		
		// With one liker the text is "A" + think_awesome, with "A" coloured. With several it is
		// "A、B" + etc + zanCount + people_think_awesome, with the joined names coloured, so names
		// {"A","B"} colour the first three characters. With no names the text is left as it was.
		if(zan_nickname.length == 1)//对点赞的数量及人名进行显示:
		{
			holder.likesText.setText(highlightPrefix(zan_nickname[0].length(),zan_nickname[0]+thinkAwesome));
		}
		else if(zan_nickname.length > 1)
		{
			holder.likesText.setText(highlightPrefix(trimLastChar(thinkAwesomePeopleName).length(),trimLastChar(thinkAwesomePeopleName)+etc+dynamic.getZanCount()+peopleThinkAwesome));
		}


		// Reset to visible on every bind, then hidden when otherInfo is positive or the post's uid
		// differs from userId.
		holder.pictureIcon.setVisibility(View.VISIBLE);
		if(FriendDynamicActivity.otherInfo > 0)//隐藏删除按钮
		{
			holder.pictureIcon.setVisibility(View.GONE);
		}
		
		if(!dynamic.getUid().equals(userId))//不是自己发的动态，隐藏删除按钮
		{
			holder.pictureIcon.setVisibility(View.GONE);
		}

		// Parallel arrays indexed by comment position; each must be at least as long as comment.
		final String[] comment = dynamic.getComment();
		final String[] comment_person = dynamic.getComment_person();
		final int[] type = dynamic.getType();
		final String[] reply_nickname = dynamic.getReply_nickname();
		final int[] comment_id = dynamic.getComment_id();
		final String[] comment_user_id = dynamic.getComment_user_id();
		
		// Ten or more comments show the more-comments entry.
		if(comment.length >= 10)
		{
			holder.moreCommentsLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.moreCommentsLayout.setVisibility(View.GONE);
		}
		
		// Recycled rows still hold the previous post's comment views, so those are removed before
		// these are added.
		holder.commentsLayout.removeAllViews();//复用的行先清掉之前的评论
		for(int j = 0;j < comment.length; j++)
		{
			// Every comment inflates a new item view on each bind.
			final View commentItem = inflater.inflate(R.layout.dynamic_comment_listitem, null);
			
			commentLayout = (LinearLayout) commentItem.findViewById(R.id.ll_dynamicadd);
			commentNameView = (TextView) commentItem.findViewById(R.id.comment_name_content);
			// Web URLs in the comment text become links.
			commentNameView.setAutoLinkMask(Linkify.WEB_URLS);
			commentIdView = (TextView) commentItem.findViewById(R.id.comment_id);
			
			// Type 2 is a direct comment shown as "person:comment" with the person coloured. Type
			// 3 is a reply shown as person + tv_reply + reply name + ":" + comment, with both
			// names coloured. Items of any other type are inflated but never added.
			if(type[j] == 2)
			{
					final SpannableStringBuilder commenterBuilder = highlightPrefix(comment_person[j].length(),comment_person[j]+":"+comment[j]);//highlight the prefix of the comment
					Spannable spandable = al.toSpannable(activity,commenterBuilder);
					commentNameView.setText(spandable, TextView.BufferType.SPANNABLE);
					commentIdView.setText(String.valueOf(comment_id[j]));
					holder.commentsLayout.addView(commentItem);
			}
			else if(type[j] == 3)
			{
					final SpannableStringBuilder commenterBuilder = highlightTwoSpans(comment_person[j]+activity.getString(R.string.tv_reply)+reply_nickname[j]+":"+comment[j],comment_person[j].length(),reply_nickname[j].length());//回复user的spannablestringbuilder
					Spannable spandable = al.toSpannable(activity,commenterBuilder);
					commentNameView.setText(spandable, TextView.BufferType.SPANNABLE);
					commentIdView.setText(String.valueOf(comment_id[j]));
					holder.commentsLayout.addView(commentItem);//添加各个评论
			}
			
			// Read back from the view, so it holds the comment id for types 2 and 3 and an empty
			// string otherwise.
			final String commentIdInString = commentIdView.getText().toString().trim();//回复时所需要的信息
			final String commenter_name = comment_person[j];
			final String reply_user_id = comment_user_id[j];
			final DynamicViewHolder ho = holder;
			
			commentLayout.setOnClickListener(new CommentClickListener(FriendDynamicAdapter.this,reply_user_id,commenter_name,commentIdInString,ho,commentItem,dynamic));
			
			commentLayout.setOnLongClickListener(new CommentLongClickListener(FriendDynamicAdapter.this,comment[j]));
		}
		
		// The avatar is loaded only when the string is not the literal "null"; otherwise the
		// ImageView is left untouched.
		if(!"null".equals(dynamic.getAvatar()))//如果头像地址出现null值，则不加载头像
		{
			imageLoader.displayImage(ImageUrlUtil.getSizedUrl(dynamic.getAvatar(),100),holder.avatar,displayOptions);
		}
		
		holder.avatar.setOnClickListener(new UserInfoClickListener(FriendDynamicAdapter.this,dynamic));
		
		holder.likeIcon.setOnClickListener(new LikeClickListener(FriendDynamicAdapter.this,zan_nickname,holder,paraLike,thinkAwesome,etc,dynamic,peopleThinkAwesome,position));
		holder.pictureIcon.setOnClickListener(new DeleteClickListener(FriendDynamicAdapter.this,position,dynamic));
		
		//获取评论框、表情框和表情框按钮：
		EditText commentText = (EditText) activity.findViewById(R.id.et_input_comment);
		// These views belong to the activity, not the row, so each getView replaces the listeners
		// on commentText and smileButton, while the moreIcon listener carries its own post and
		// holder.
		LinearLayout emojiLayout = (LinearLayout) activity.findViewById(R.id.ll_emoji_container);
		ImageView smileButton = (ImageView) activity.findViewById(R.id.iv_smile_face);
		
		holder.moreIcon.setOnClickListener(new CommentBoxClickListener(FriendDynamicAdapter.this,commentText,emojiLayout,smileButton,dynamic,holder));//评论框显示
		commentText.setOnClickListener(new EmojiPanelHideListener(FriendDynamicAdapter.this,emojiLayout,smileButton));//隐藏表情框的监听器
		smileButton.setOnClickListener(new EmojiPanelToggleListener(FriendDynamicAdapter.this,emojiLayout,smileButton,commentText));//表情框显示

		holder.shareIcon.setOnClickListener(new RelayClickListener(FriendDynamicAdapter.this,dynamic));//转发按钮
				
		//Click item to open the picture browser
		final ArrayList<String> urls2 = new ArrayList<String>();//分别存放小图和大图
		// urls2 holds the thumbnail URLs for the slideshow, and rawImages holds the originals for
		// the full-size viewer.
		final ArrayList<String> rawImages = new ArrayList<String>();
		
		final String image = dynamic.getImage();//获取动态的图片地址
		
		final String title = dynamic.getTitle();
		final String uid = dynamic.getUid();
		
		// A trailing ";" adds no entry, because String.split drops trailing empty strings.
		final String[] images = image.split(";");//图片URL用";"分隔
		
		for (int j = 0;j < images.length;j++){//给包含"data"的图片文件名前添加"s-"以取得缩略图，其余地址后添加"/200"
			
			rawImages.add(images[j]);//存放大图原始地址
			
			// Addresses containing "data" get "s-" before the file name, and all others get "/200"
			// appended. Example: "p/data/x.jpg" becomes "p/data/s-x.jpg" and "p/y" becomes
			// "p/y/200". PictureSlideListener repeats this rule, so the two must change together.
			if (images[j].contains("data")){
				
				int slashIndex = images[j].lastIndexOf("/");//最后一个"/"的位置
				String headImageUrl = images[j].substring(0, slashIndex+1);
				String imageUrl = images[j].substring(slashIndex+1, images[j].length());
				
				urls2.add(headImageUrl+"s-"+imageUrl);
			}
			else{
				urls2.add(images[j]+"/200");
			}
		}

		// An empty or blank image field hides the picture area, even though the loop above still
		// produced one entry for it.
		if (!TextUtils.isEmpty(dynamic.getImage().trim())){
			
			holder.footerLayout.setVisibility(View.VISIBLE);
			// A new SlideImageAdapter and a new listener are built on every bind.
			final SlideImageAdapter imageAdapter = new SlideImageAdapter(activity,urls2);//动态图片的adapter
			holder.picturePager.setAdapter(imageAdapter);

			// A single picture gets a transparent background; more than one get the background
			// drawable.
			if (imageAdapter.getCount() == 1) {
				holder.pictureLayout.setBackgroundColor(0);//改变布局的背景色
			} else {
				holder.pictureLayout.setBackgroundResource(R.drawable.background);//改变布局的背景色
			}
			
			// The listener receives the raw split addresses so it can rebuild the thumbnail list
			// once it runs empty.
			holder.picturePager.setImageListener(new PictureSlideListener(FriendDynamicAdapter.this,urls2,imageAdapter,images,holder,rawImages,title,uid));//图片浏览器的监听器

		}
		else{
			holder.footerLayout.setVisibility(View.GONE);//没有图片不必显示图片layout了
		}
		
		return convertView; 
	}  
}
