package com.cz2030.coolchat.home.dynamic.activity;

import android.support.v4.view.dc;

import com.cz2030.coolchat.R;

class ImagePageListener implements dc
{
    final ImagePagerActivity activity;

    ImagePageListener(ImagePagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(int position)
    {
        activity.indicator.setText(activity.getString(R.string.viewpager_indicator, position + 1, activity.pager.getAdapter().b()));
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
