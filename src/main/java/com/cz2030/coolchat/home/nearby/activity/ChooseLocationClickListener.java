/*
 * Opens the province picker from the search filter screen and passes the currently shown region
 * name.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.Intent;
import android.view.View;

import com.cz2030.coolchat.util.ChooseProvince;

class ChooseLocationClickListener implements View.OnClickListener {
	final SearchKey activity;
	
	ChooseLocationClickListener (SearchKey activity) {
		 this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ChooseProvince.class);
		intent.putExtra("area_type", 3);
		intent.putExtra("area_curr", activity.regionName);
		// Request code 3 is the one SearchKey.onActivityResult checks before it reads the chosen
		// city and region code.
		activity.startActivityForResult(intent, 3);
	}

}
