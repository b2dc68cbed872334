/*
 * Pager adapter that shows a list of prebuilt views in a ViewPagerFixed. Each position maps into
 * the list by modulo of a cached count. The count changes only in the constructor and setViews, so
 * a caller that edits the list in place must call setViews again.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.view.View;

import com.cz2030.coolchat.util.ViewPagerFixed;

import java.util.ArrayList;

class GalleryPagerAdapter extends android.support.v4.view.PagerAdapter
{
    final GalleryActivity activity;

    private int count;

    private ArrayList<View> views;

    public GalleryPagerAdapter(GalleryActivity activity, ArrayList<View> views)
    {
        this.activity = activity;
        this.views = views;
        this.count = views == null ? 0 : views.size();
    }


    @Override
    public int getItemPosition(Object object)
    {
        // The value -2 is PagerAdapter.POSITION_NONE, so every page is dropped and rebuilt after
        // notifyDataSetChanged.
        return -2;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        // Any error from addView is swallowed and the same view is still returned, for example
        // when that view already has a parent.
        try
        {
            ((ViewPagerFixed) container).addView(views.get(position % count), 0);
        }
        catch (Exception ex)
        {
        }
        // With 3 views, position 4 maps to views.get(1); with a count of 0 the modulo throws
        // ArithmeticException.
        return views.get(position % count);
    }


    @Override
    public void finishUpdate(View container)
    {
    }


    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPagerFixed) container).removeView(views.get(position % count));
    }


    public void setViews(ArrayList<View> views)
    {
        this.views = views;
        this.count = views == null ? 0 : views.size();
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return arg0 == arg1;
    }


    @Override
    public int getCount()
    {
        return count;
    }
}
