package com.cz2030.coolchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cz2030.stubserver.StubServer;
import com.hyphenate.chat.EMChatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppProcessTest {
	private final AppHost host = new AppHost();

	@Test
	public void crashOnTheMainThreadIsReportedToTheServer() throws Exception {
		host.guideSeen().launch();
		// what the runtime does when the main thread dies of an exception
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("main broke"));
		host.run();
		List<String> reports = new ArrayList<>();
		for (Map<String, Object> row : serverRows("crash")) {
			if (String.valueOf(row.get("errorMsg")).contains("main broke")) reports.add(String.valueOf(row.get("errorMsg")));
		}
		// Exactly one matching row, so a duplicate report fails as surely as a missing one.
		assertEquals(1, reports.size());
		assertTrue(reports.get(0), reports.get(0).contains("java.lang.IllegalStateException: main broke\n\tat com.cz2030.coolchat.AppProcessTest"));
	}

	@Test
	public void bootStartsTheImService() {
		host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast before the started service is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(host.app).getNextStartedService();
		assertEquals(EMChatService.class.getName(), started.getComponent().getClassName());
		assertEquals("boot", started.getStringExtra("reason"));
	}

	/** Rows of a table in the stand-in server's store (it has no endpoint that reads crash reports back). */
	@SuppressWarnings("unchecked")
	private static Iterable<Map<String, Object>> serverRows(String table) throws Exception {
		Field storeField = StubServer.class.getDeclaredField("store");
		storeField.setAccessible(true);
		Object store = storeField.get(null);
		Field tables = store.getClass().getDeclaredField("tables");
		tables.setAccessible(true);
		// tables maps a table name to rows keyed by an integer id; a table never written to is
		// absent, hence the empty list.
		Map<Integer, Map<String, Object>> rows = ((Map<String, Map<Integer, Map<String, Object>>>) tables.get(store)).get(table);
		return rows == null ? new ArrayList<>() : rows.values();
	}
}
