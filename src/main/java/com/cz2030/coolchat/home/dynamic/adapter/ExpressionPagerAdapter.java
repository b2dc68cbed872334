/*
 * Pager adapter over a fixed list of views: each page is the view at that index, added to the
 * ViewPager when created and removed when destroyed.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ExpressionPagerAdapter extends android.support.v4.view.PagerAdapter
{
    private List<View> views;

    public ExpressionPagerAdapter(List<View> views)
    {
        this.views = views;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2)
    {
        ((ViewPager) arg0).removeView(views.get(arg1));
    }


    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // instantiateItem returns the page view itself as its key, so an identity check matches
        // it.
        return arg0 == arg1;
    }


    @Override
    public Object instantiateItem(View arg0, int arg1)
    {
        ((ViewPager) arg0).addView(views.get(arg1));
        // The view doubles as the page key, which isViewFromObject relies on.
        return views.get(arg1);
    }
}
