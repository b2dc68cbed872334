package com.cz2030.coolchat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app from its launcher activity under Robolectric, against the stand-in
 * server, and prints each screen it reaches until it waits for the user.
 * Run with: mvn -B -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		AppHost host = new AppHost();
		host.launch();
		host.run(Long.getLong("start.quietMs", 3000), Long.getLong("start.maxMs", 60000), true);
	}
}
