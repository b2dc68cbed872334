package com.cz2030.coolchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical list of text rows with a line drawn just under the text of each row. The text is
 * taken to be centred in its row, fontSize (pixels) high.
 */
public class UnderLineLinearLayout extends LinearLayout {
	private final Paint linePaint = new Paint();
	private float fontSize;

	public UnderLineLinearLayout(Context context) {
		this(context, null);
	}

	public UnderLineLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(1);
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			float y = Math.min(child.getBottom(), child.getTop() + (child.getHeight() + fontSize) / 2 + linePaint.getStrokeWidth() * 2);
			canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, linePaint);
		}
	}
}
