/*
 * Shows a swipeable pager of images from the launching intent's URL list, opening at a requested
 * index and keeping the position across recreation. onCreate reads the extras, gives the URLs,
 * nickname and user id to an ImageDetailPagerAdapter, fills the indicator, attaches an
 * ImagePageListener built with this activity, then jumps to the start page.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ViewPagerFixed;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {

	TextView indicator;
	boolean isBlind = false;
	ViewPagerFixed pager;
	private int currentIndex;
	private String userNickName,userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagepager);

		isBlind = getIntent().getBooleanExtra("isblind", false);
		currentIndex = getIntent().getIntExtra("image_index", 0);
		ArrayList<String> urls = getIntent()
				.getStringArrayListExtra("image_urls");
		userNickName=getIntent().getStringExtra("userNickName");
		userId=getIntent().getStringExtra("userId");
		
		pager = (ViewPagerFixed) findViewById(R.id.pager);
		ImageDetailPagerAdapter adapter = new ImageDetailPagerAdapter(this, getSupportFragmentManager(),
				urls,userNickName,userId);
		pager.setAdapter(adapter);

		indicator = (TextView) findViewById(R.id.indicator);
		// Formats the indicator resource with 1 and the adapter's page count, so five URLs give
		// the arguments 1 and 5.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager
				.getAdapter().getCount());
		indicator.setText(text);

		pager.setOnPageChangeListener(new ImagePageListener(this));

		// A restored position replaces the intent's image_index, so after recreation the pager
		// returns to the page saved by onSaveInstanceState.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("STATE_POSITION");
		}

		pager.setCurrentItem(currentIndex);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

}
