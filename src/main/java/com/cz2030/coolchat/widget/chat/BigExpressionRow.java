/*
 * Shows a big-expression message as one picture, with the name label hidden. The row reads the
 * em_expression_id attribute of the message and asks the emojicon provider of ChatSettingsManager
 * for the matching emojicon. A packaged drawable is used when the emojicon has one; otherwise
 * Glide loads the icon path, showing the default expression until the image arrives. Bubble clicks
 * do nothing beyond what the item listener handles.
 */
package com.cz2030.coolchat.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.ChatSettingsManager;
import com.cz2030.coolchat.im.Emojicon;
import com.hyphenate.chat.EMMessage;

/**
 * A big expression, found by its em_expression_id through the emojicon provider ChatSdkHelper registers.
 */
public class BigExpressionRow extends ChatRow {
	private ImageView imageView;
	private TextView nameView;

	public BigExpressionRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.ease_row_big_expression;
	}

	@Override
	protected void onFindViews() {
		imageView = (ImageView) findViewById(R.id.iv_expression);
		nameView = (TextView) findViewById(R.id.tv_name);
	}

	@Override
	protected void onSetUpView() {
		nameView.setVisibility(View.GONE);
		String identityCode = message.getStringAttribute("em_expression_id", null);
		Emojicon emojicon = ChatSettingsManager.getInstance(null).getEmojiconProvider().findEmojicon(identityCode);
		if (emojicon == null) {
			imageView.setImageResource(R.drawable.default_expression);
		} else if (emojicon.getIcon() != 0) {
			imageView.setImageResource(emojicon.getIcon());
		} else {
			Glide.with(context).load(emojicon.getIconPath()).placeholder(R.drawable.default_expression).into(imageView);
		}
	}

	@Override
	protected void onBubbleClick() {
	}
}
