/*
 * Each constant returns a new anonymous CenterPivotAnimation whose applyAnimation adds one
 * ObjectAnimator on the given view to its animator, running for the inherited duration: FadeIn
 * takes alpha from 0 to 1, and Shake moves translationX sideways.
 */
package com.cz2030.coolchat.util;

import android.view.View;

import com.cz2030.coolchat.common.CenterPivotAnimation;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 对话框的进场动画
 */
public enum DialogEffect {
	FadeIn {
		@Override
		public CenterPivotAnimation createAnimation() {
			return new CenterPivotAnimation() {
				@Override
				protected void applyAnimation(View view) {
					getAnimator().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration));
				}
			};
		}
	},
	Shake {
		@Override
		public CenterPivotAnimation createAnimation() {
			return new CenterPivotAnimation() {
				@Override
				protected void applyAnimation(View view) {
					// The keyframes alternate between -25 and 25 and end at 0, so the view settles
					// where layout put it.
					getAnimator().playTogether(ObjectAnimator.ofFloat(view, "translationX",
							0, -25, 25, -25, 25, -25, 0).setDuration(duration));
				}
			};
		}
	};

	/**
	 * A new effect each time, since an effect keeps its own AnimatorSet.
	 */
	public abstract CenterPivotAnimation createAnimation();
}
