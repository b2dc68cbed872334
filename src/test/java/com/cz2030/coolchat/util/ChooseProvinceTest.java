/*
 * Drives the ChooseProvince area picker by tapping list rows by their text. With area_type 1 it
 * walks province, city and district and finishes with all three names and the district's code;
 * with area_type 3 it stops at the city and returns the city's code with an empty district name.
 * tap builds each row through the adapter, finds the one whose text matches and clicks it.
 */
package com.cz2030.coolchat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseProvinceTest {
	private final AppHost host = new AppHost();

	private Activity open(int areaType) {
		// area_type sets how deep the picker goes; the tests use 1 (down to district) and 3 (down
		// to city).
		return host.start(new Intent(host.app, ChooseProvince.class).putExtra("area_type", areaType));
	}

	@Test
	public void wholeChinaReturnsProvinceCityAndDistrict() {
		Activity picker = open(1);
		tap(R.id.area_province, "广东省");
		tap(R.id.area_city, "深圳市");
		tap(R.id.area_district, "南山区");
		// The district is the last level, so choosing it must already have set the result and
		// started finishing.
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("广东省", result.getStringExtra("province_name"));
		assertEquals("深圳市", result.getStringExtra("city_name"));
		assertEquals("南山区", result.getStringExtra("region_name"));
		assertEquals(440305, result.getIntExtra("region_code", 0));
	}

	@Test
	public void cityPickerReturnsTheCitysCode() {
		Activity picker = open(3);
		tap(R.id.area_province, "广东省");
		tap(R.id.area_city, "深圳市");
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("", result.getStringExtra("region_name"));
		// The code returned is that of the last level picked: 440300 for the city here, 440305 for
		// the district in the test above.
		assertEquals(440300, result.getIntExtra("region_code", 0));
	}

	private void tap(int listId, String name) {
		ListView list = host.find(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built from the adapter rather than read from the ListView's children, so
			// rows outside the visible area are found too; each row is expected to be a TextView.
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			if (row.getText().toString().equals(name)) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}
}
