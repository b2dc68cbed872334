/*
 * Toggles the emoji panel under a comment input box. Opening it clears and refocuses the input,
 * swaps the button icon, builds seven grid pages of emoji names into the activity's emoji
 * ViewPager and hides the soft keyboard. Closing it hides the panel, restores the icon and toggles
 * the keyboard. Each grid tap goes to a MoreCommentsExpressionClickListener that writes into the
 * same input.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.widget.EditTextPreIme;
import com.cz2030.coolchat.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

class EmojiPanelClickListener implements View.OnClickListener {
	private final LinearLayout panel;
	private final LinearLayout gridContainer;
	private final EditTextPreIme input;
	private final ImageView emojiButton;
	final CommentAdapter owner;

	EmojiPanelClickListener(CommentAdapter commmentAdapter,
			LinearLayout emojiPanel, LinearLayout emojiContainer,
			EditTextPreIme inputBox, ImageView btn) {
		this.owner = commmentAdapter;
		this.panel = emojiPanel;
		this.gridContainer = emojiContainer;
		this.input = inputBox;
		this.emojiButton = btn;
	}

	@Override
	public void onClick(View v) {
		// Only GONE counts as closed; VISIBLE or INVISIBLE takes the closing branch.
		if (panel.getVisibility() == View.GONE) {
			panel.setVisibility(View.VISIBLE);
			gridContainer.setVisibility(View.VISIBLE);
			// 重设hint
			input.setText("");
			input.setHint(R.string.tv_hint);

			// Focusability must be restored here because SendCommentClickListener turns it off
			// after each send.
			input.setFocusable(true);
			input.setFocusableInTouchMode(true);
			input.requestFocus();

			emojiButton
					.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
					
			ViewPager viewpager = (ViewPager) owner.activity.findViewById(R.id.emoji_viewpager);
			// The names are fetched again on every opening and stored on the owner, so any other
			// reader of owner.emojiNames sees the same list.
			owner.emojiNames = owner.getEmojiNames(120);
			List<View> views = new ArrayList<View>();
			for (int i = 0; i < 7; i++) {
				int page = i+1;
				View vview = View.inflate(owner.activity, R.layout.expression_gridview,
						null);
				MyGridView gv = (MyGridView) vview.findViewById(R.id.gridview);
				gv.setSelector(R.color.transparent);

				List<String> list = new ArrayList<String>();
				// Fixed slices split the list unevenly: page 1 takes indices 0 to 19 (20 names),
				// page 6 takes 92 to 99 (8), and page 7 takes everything from 100 on. With fewer
				// than 100 names, subList throws.
				if (page == 1) {
					list.addAll(owner.emojiNames.subList(0, 20));
				} else if (page == 2) {
					list.addAll(owner.emojiNames.subList(20, 35));
				} else if (page == 3) {
					list.addAll(owner.emojiNames.subList(35, 55));
				} else if (page == 4) {
					list.addAll(owner.emojiNames.subList(55, 72));
				}else if (page == 5) {
					list.addAll(owner.emojiNames.subList(72, 92));
				}else if (page == 6) {
					list.addAll(owner.emojiNames.subList(92, 100));
				}else if (page == 7) {
					list.addAll(owner.emojiNames.subList(100, owner.emojiNames.size()));
				}
				// Every page ends with a delete entry, so page 1 shows 21 cells.
				list.add("delete_expression");
				final ExpressionAdapter mGvAdapter = new ExpressionAdapter(owner.activity, 1,
						list);
				gv.setAdapter(mGvAdapter);
				gv.setOnItemClickListener(new MoreCommentsExpressionClickListener(this, mGvAdapter, input));
				views.add(vview);
			}
			// 关闭软键盘
			owner.inputMethodManager.hideSoftInputFromWindow(
					input.getWindowToken(), 0);
			viewpager.setAdapter(new ExpressionPagerAdapter(views));
		} else {
			panel.setVisibility(View.GONE);
			emojiButton
					.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
			// 调用系统输入法
			owner.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

}
