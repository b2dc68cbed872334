/*
 * Checks the main screen's five bottom tabs. After login the chats page is the only visible
 * fragment; clicking each other tab must show exactly its own page and select its button, and
 * returning to chats must show the same fragment instance. The final count of five fragments shows
 * that pages are kept in the fragment manager when left, not replaced.
 */
package com.cz2030.coolchat.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.fragment.ContactListFragment;
import com.cz2030.coolchat.home.conversationlist.fragment.ConversationFragment;
import com.cz2030.coolchat.home.dynamic.fragment.DynamicFragment;
import com.cz2030.coolchat.home.nearby.fragment.NearPersonFragment;
import com.cz2030.coolchat.home.personalhomepage.fragment.AllSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Collects the fragments visible at this moment; the manager's list may hold null entries,
	 * which are skipped.
	 */
	static List<Fragment> shown(AppHost host) {
		List<Fragment> shown = new ArrayList<>();
		for (Fragment fragment : ((FragmentActivity) host.current).getSupportFragmentManager().getFragments()) {
			if (fragment != null && fragment.isVisible()) shown.add(fragment);
		}
		return shown;
	}

	@Test
	public void eachTabShowsItsOwnPageAndKeepsItWhenLeft() {
		AppHost.register("Kim", "13120000601", "secret1");
		AppHost host = new AppHost();
		host.login("13120000601", "secret1");
		Fragment chats = shown(host).get(0);
		assertTrue(chats instanceof ConversationFragment);
		int[] tabs = {R.id.btn_address_list, R.id.btn_dynamic, R.id.btn_nearby, R.id.btn_setting};
		Class<?>[] pages = {ContactListFragment.class, DynamicFragment.class, NearPersonFragment.class, AllSettingFragment.class};
		// tabs and pages are parallel arrays: index i pairs a button with the fragment class it
		// must show.
		for (int i = 0; i < tabs.length; i++) {
			host.click(tabs[i]).run();
			assertEquals(1, shown(host).size());
			assertEquals(pages[i], shown(host).get(0).getClass());
			assertTrue(host.find(tabs[i]).isSelected());
		}
		host.click(R.id.btn_conversation).run();
		assertEquals(1, shown(host).size());
		// assertSame rather than equality: the chats page must be the very object created at
		// login.
		assertSame(chats, shown(host).get(0));
		assertEquals(5, ((FragmentActivity) host.current).getSupportFragmentManager().getFragments().size());
	}
}
