/*
 * Clips the ImageView's normal drawing to a circle centered in the view, with a radius of half the
 * shorter side.
 */
package com.cz2030.coolchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits it, for avatars.
 */
public class CircleImagView extends ImageView {
	private final Path clipPath = new Path();

	public CircleImagView(Context context) {
		super(context);
	}

	public CircleImagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on each draw, so size changes take effect; a 100x60 view gets center
		// (50, 30) and radius 30.
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the circular clip from applying to later drawing on the same
		// canvas.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
