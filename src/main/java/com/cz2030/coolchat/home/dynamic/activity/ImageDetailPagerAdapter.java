/*
 * Feeds the image pager one ImageDetailFragment per URL in images. In blind mode, which getItem
 * reads from the activity on each call, the fragment is built from the URL and the blind flag.
 * Otherwise it is built from the URL plus sourceTag and sourceId. Pages far from the current one
 * are destroyed and later rebuilt through getItem.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cz2030.coolchat.home.dynamic.fragment.ImageDetailFragment;

import java.util.ArrayList;

class ImageDetailPagerAdapter extends FragmentStatePagerAdapter
{
    final ImagePagerActivity activity;

    /**
     * Public and read on every call, so replacing or changing the list needs notifyDataSetChanged.
     */
    public ArrayList<String> images;
    public String sourceTag;
    public String sourceId;

    public ImageDetailPagerAdapter(ImagePagerActivity activity, android.support.v4.app.FragmentManager fragmentManager, ArrayList<String> images, String sourceTag, String sourceId)
    {
        super(fragmentManager);
        this.activity = activity;
        this.images = images;
        this.sourceTag = sourceTag;
        this.sourceId = sourceId;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the pager shows no pages instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        String url = images.get(position);
        return activity.isBlind ? ImageDetailFragment.newInstance(url, activity.isBlind) : ImageDetailFragment.newInstance(url, sourceTag, sourceId);
    }

}
