package com.cz2030.coolchat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Custom ScrollView that sits behind an action bar. When scrolled, the
 * action bar background is faded from transparent to the theme color.
 */
public class ActionBarChangeScrollView extends ScrollView {
    private View actionBarView;
    private View scrollTargetView;

    public ActionBarChangeScrollView(Context c) {
        super(c);
    }

    public ActionBarChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarChangeScrollView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
    }

    /**
     * Blends two packed ARGB colors channel by channel; fraction 0 gives startValue and fraction 1
     * gives endValue. Each cast truncates toward zero, so at fraction 0.5 from 0 to rgb(18, 179, 239)
     * the result has alpha 127, red 9, green 89 and blue 119.
     */
    public static Object blendColor(float fraction, Object startValue, Object endValue) {
        int start = ((Integer) startValue).intValue();
        int startA = start >> 24 & 0xff;
        int startR = start >> 16 & 0xff;
        int startG = start >> 8 & 0xff;
        int startB = start & 0xff;
        int end = ((Integer) endValue).intValue();
        int endA = end >> 24 & 0xff;
        int endR = end >> 16 & 0xff;
        int endG = end >> 8 & 0xff;
        int endB = end & 0xff;
        return Integer.valueOf(startB + (int) (fraction * (float) (endB - startB)) | startA + (int) (fraction * (float) (endA - startA)) << 24 | startR + (int) (fraction * (float) (endR - startR)) << 16 | startG + (int) (fraction * (float) (endG - startG)) << 8);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        // Both setters must have been called before the first scroll, because neither view is
        // checked for null here.
        int childHeight = scrollTargetView.getHeight();
        int actionBarHeight = actionBarView.getHeight();
        // The fade starts once scrolling passes half the target's height and completes over one
        // action bar height. With a target of 400 and a bar of 100, t 200 gives 0, t 250 gives 0.5
        // and t 300 or more gives 1.
        int change = t - childHeight / 2;
        float f = (float) change / actionBarHeight;
        // The clamps keep f in 0 to 1, so every blended channel stays within 0 to 255.
        if (f > 1.0F)
            f = 1.0F;
        if (f < 0.0F)
            f = 0.0F;

        actionBarView.setBackgroundColor(((Integer) blendColor(f, Integer.valueOf(0), Integer.valueOf(Color.rgb(18, 179, 239)))).intValue());
    }

    public void setOnScrollChangeBgView(View v) {
        scrollTargetView = v;
    }

    public void setOnScrollChangeView(View view) {
        actionBarView = view;
    }
}
