package com.cz2030.coolchat.home.dynamic.activity;

import android.support.v4.view.dc;

class GalleryPageListener implements dc
{
    final GalleryActivity activity;

    GalleryPageListener(GalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(int currentIndex)
    {
        activity.currentIndex = currentIndex;
    }

    @Override
    public void a(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void b(int arg0)
    {
    }
}
