/*
 * Hosts an ImageGridFragment full screen and passes activity results to the base class, which
 * forwards them to its fragments.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.cz2030.coolchat.home.conversationlist.fragment.ImageGridFragment;

public class ImageGridActivity extends FragmentActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// On recreation the fragment manager restores the tagged fragment, so a new copy is added
		// only if none exists yet.
		if (getSupportFragmentManager().findFragmentByTag("ImageGridActivity") == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, new ImageGridFragment(), "ImageGridActivity");
			ft.commit();
		}
	}
}
