/*
 * Applies the search filters when the search button is pressed. It reads the spinners, builds the
 * request JSON and returns it to the calling activity instead of searching here.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final SearchKey activity;
	
	SearchClickListener(SearchKey activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// This must run first: buildSearchJson takes the sex, age, height and state fields that
		// readSelections fills in.
		activity.readSelections();
		// Job is fixed at 0, and the request always asks for page 1 with 10 results.
		final String searchJson = activity.buildSearchJson(0, activity.sex, activity.state, 
				activity.minAge, activity.maxAge, activity.minHeight, activity.maxHeight, activity.region,
				1, 10);
		Intent intent = new Intent();
		// The caller receives the JSON under "StringEntity" together with RESULT_OK.
		intent.putExtra("StringEntity", searchJson);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
