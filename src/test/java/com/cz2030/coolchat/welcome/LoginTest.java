package com.cz2030.coolchat.welcome;

import static org.junit.Assert.assertEquals;

import com.cz2030.coolchat.AppHost;
import com.cz2030.coolchat.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void registeredAccountLogsIntoMainScreen() {
		AppHost.register("Li", "13800000001", "secret1");
		AppHost host = new AppHost();
		host.login("13800000001", "secret1");
		System.out.println(host.screen());
		assertEquals(MainActivity.class, host.current.getClass());
	}
}
