package com.cz2030.coolchat.common;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * Subclasses set up the animation in applyAnimation. start sets the pivot values first and then
 * calls animator.start().
 */
public abstract class CenterPivotAnimation {

	/**
	 * Protected so applyAnimation can read it. Change it before start for it to apply.
	 */
	protected long duration = 700L;

	private AnimatorSet animator = new AnimatorSet();

	public AnimatorSet getAnimator() {
		return animator;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	protected abstract void applyAnimation(View view);

	public void start(View view) {
		centerPivot(view);
		applyAnimation(view);
		animator.start();
	}

	public void centerPivot(View view) {
		// Half the measured size, e.g. a 200x80 view gives 100 and 40. Before measurement both are
		// 0.
		ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0F);

		ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0F);
	}
}
