/*
 * Checks ID number validation on the real-name screen and through IdCardValidator directly. The
 * screen test opens settings row 1, submits three bad numbers that must each raise the error
 * toast, then a valid 18-character number ending in a lowercase x, which shows a loading dialog
 * and, once the host runs, the success toast and the number as entered. The second test covers
 * 15-digit numbers, whose birth date must be a real date.
 */
package com.cz2030.coolchat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdCardValidatorTest {

	@Test
	public void nameAuthenticationRefusesAnInvalidIdAndSubmitsAValidOne() {
		AppHost.register("Jon", "13120000501", "secret1");
		AppHost host = new AppHost();
		host.login("13120000501", "secret1");
		host.click(R.id.btn_setting).run();
		((ListView) host.find(R.id.lv_all_setting)).performItemClick(null, 1, 1);
		host.run();
		String refused = host.current.getString(R.string.error_idcard);
		host.type(R.id.real_name, "Jon");
		// a wrong check digit, a day that does not exist, a wrong length
		for (String id : new String[] {"110105194912310021", "110105194913310023", "11010519491231002"}) {
			// Clearing the toast record before each try makes sure the toast read belongs to this
			// id and not to the previous pass.
			ShadowToast.reset();
			host.type(R.id.real_IDcard, id).click(R.id.btn_commit);
			assertEquals(id, refused, ShadowToast.getTextOfLatestToast());
		}
		// A lowercase check character is accepted and shown unchanged afterwards.
		host.type(R.id.real_IDcard, "11010519491231002x").click(R.id.btn_commit);
		// The loading dialog is checked before host.run, while the submission is still pending.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		host.run();
		assertEquals(host.current.getString(R.string.submit_info_success), ShadowToast.getTextOfLatestToast());
		assertEquals("11010519491231002x", ((TextView) host.find(R.id.identification_IDcard)).getText().toString());
	}

	@Test
	public void fifteenDigitNumbersNeedARealBirthDate() {
		// The 15-digit form holds a two-digit year: 491231 is a real date, while 491331 has month
		// 13 and is refused.
		assertTrue(new IdCardValidator().isValid("110105491231002"));
		assertFalse(new IdCardValidator().isValid("110105491331002"));
	}
}
