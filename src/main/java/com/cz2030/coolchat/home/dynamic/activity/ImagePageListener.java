/*
 * Page-change listener that keeps the image pager's indicator text in step with the page the user
 * selects.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.support.v4.view.ViewPager;

import com.cz2030.coolchat.R;

class ImagePageListener implements ViewPager.OnPageChangeListener
{
    final ImagePagerActivity activity;

    ImagePageListener(ImagePagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position)
    {
        // Positions start at zero, so one is added: with 5 images, selecting position 2 fills the
        // format with 3 and 5.
        activity.indicator.setText(activity.getString(R.string.viewpager_indicator, position + 1, activity.pager.getAdapter().getCount()));
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }
}
