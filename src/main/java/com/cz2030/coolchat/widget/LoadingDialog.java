/*
 * Shows a small modal box built in code, with no layout file: a centred vertical column holding a
 * spinner above the message, on a rounded, mostly opaque black background. The constructor fixes
 * the message, and onCreate only puts it into the view, which the dialog runs the first time it is
 * shown.
 */
package com.cz2030.coolchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ImageUrlUtil;

/**
 * A spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
	private final String message;

	public LoadingDialog(Context context, String message) {
		super(context, R.style.ShareDialog);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		// All spacing derives from this one 16 dp value in pixels; the corner radius and the gap
		// above the text are half of it.
		int padding = ImageUrlUtil.dpToPx(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.argb(200, 0, 0, 0));
		background.setCornerRadius(padding / 2);
		layout.setBackground(background);
		layout.addView(new ProgressBar(context));
		TextView messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setPadding(0, padding / 2, 0, 0);
		messageView.setText(message);
		layout.addView(messageView);
		setContentView(layout);
	}
}
