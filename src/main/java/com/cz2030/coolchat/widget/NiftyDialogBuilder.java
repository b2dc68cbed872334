/*
 * Builds an alert-style dialog entirely in code: a white rounded column with a title, a message
 * and an end-aligned row of two buttons that stay hidden until given text. getInstance keeps one
 * dialog per context in static fields and resets its buttons on reuse, the chained setters fill
 * it, and onShow then plays the chosen effect on the content column. Effect and duration live on
 * the instance, so they carry over to the next reuse unless set again.
 */
package com.cz2030.coolchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.CenterPivotAnimation;
import com.cz2030.coolchat.util.DialogEffect;
import com.cz2030.coolchat.util.ImageUrlUtil;

/**
 * A message dialog with a title, a message and up to two buttons, brought in with a DialogEffect.
 * The setters chain; a button shows once its text is set.
 */
public class NiftyDialogBuilder extends Dialog implements DialogInterface.OnShowListener {
	/**
	 * Shared by every getInstance call; replaced whenever a different context asks.
	 */
	private static NiftyDialogBuilder instance;
	private static Context instanceContext;

	private final LinearLayout rootLayout;
	private final TextView titleView;
	private final TextView messageView;
	private final Button positiveButton;
	private final Button negativeButton;
	private DialogEffect effect;
	/**
	 * -1 means unset, so the animation's own duration is left in place.
	 */
	private int duration = -1;

	/**
	 * One dialog per context: the same context gets the same dialog back, its buttons hidden and
	 * their listeners cleared unless it is showing.
	 */
	public static NiftyDialogBuilder getInstance(Context context) {
		// A context other than the cached one, compared by identity, gets a new dialog, and the
		// old one is simply dropped from the cache.
		if (instance == null || instanceContext != context) {
			instance = new NiftyDialogBuilder(context);
			instanceContext = context;
		} else if (!instance.isShowing()) {
			instance.positiveButton.setVisibility(View.GONE);
			instance.positiveButton.setOnClickListener(null);
			instance.negativeButton.setVisibility(View.GONE);
			instance.negativeButton.setOnClickListener(null);
		}
		return instance;
	}

	private NiftyDialogBuilder(Context context) {
		super(context, R.style.ShareDialog);
		int padding = ImageUrlUtil.dpToPx(context, 16);
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setMinimumWidth(ImageUrlUtil.dpToPx(context, 280));
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(padding / 2);
		rootLayout.setBackground(background);

		titleView = new TextView(context);
		titleView.setTextColor(Color.rgb(18, 179, 239));
		titleView.setTextSize(18);
		titleView.setPadding(padding, padding, padding, padding / 2);
		rootLayout.addView(titleView);

		messageView = new TextView(context);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setPadding(padding, 0, padding, padding / 2);
		rootLayout.addView(messageView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.END);
		// Added in this order, so the positive button sits to the left of the negative one in the
		// end-aligned row.
		positiveButton = addButton(buttons);
		negativeButton = addButton(buttons);
		rootLayout.addView(buttons);

		setContentView(rootLayout);
		// The dialog listens to its own show event, and that event is what starts the effect.
		setOnShowListener(this);
	}

	private Button addButton(LinearLayout buttons) {
		Button button = new Button(getContext());
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(Color.rgb(18, 179, 239));
		button.setVisibility(View.GONE);
		buttons.addView(button);
		return button;
	}

	public NiftyDialogBuilder setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public NiftyDialogBuilder setMessage(CharSequence message) {
		messageView.setText(message);
		return this;
	}

	public NiftyDialogBuilder setTouchOutsideEnabled(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/** In milliseconds; without it the effect's own 700 applies. */
	public NiftyDialogBuilder setDuration(int duration) {
		this.duration = duration;
		return this;
	}

	public NiftyDialogBuilder setEffect(DialogEffect effect) {
		this.effect = effect;
		return this;
	}

	public NiftyDialogBuilder setPositiveButton(CharSequence text) {
		positiveButton.setText(text);
		positiveButton.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder setPositiveListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
		return this;
	}

	public NiftyDialogBuilder setNegativeButton(CharSequence text) {
		negativeButton.setText(text);
		negativeButton.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder setNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
		return this;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if (effect != null) {
			CenterPivotAnimation animation = effect.createAnimation();
			if (duration != -1) {
				animation.setDuration(duration);
			}
			// Animates the content column built in the constructor; with no effect set, the dialog
			// simply appears.
			animation.start(rootLayout);
		}
	}
}
