/*
 * Page-change listener that copies each newly selected ViewPager page index into the gallery
 * activity's currentIndex field, leaving scroll callbacks empty.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener
{
    final GalleryActivity activity;

    GalleryPageListener(GalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int currentIndex)
    {
        // Only selection updates the index; drags and scroll-state changes never touch it.
        activity.currentIndex = currentIndex;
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
