package com.cz2030.coolchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cz2030.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the host's part, as Android would: starts the stand-in server, launches the activity that the
 * manifest names for MAIN/LAUNCHER, starts each activity the app asks for, and drives the main looper
 * while the app's background work runs.
 */
public final class AppHost {
	public final Application app = RuntimeEnvironment.getApplication();
	public final List<Activity> started = new ArrayList<>();
	public Activity current;
	private String lastShown = "";
	private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
	private final Map<Activity, Activity> callers = new HashMap<>();

	public Activity launch() {
		StubServer.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		main.setClassName(app, launchers.get(0).activityInfo.name);
		return start(main);
	}

	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) {
		ShadowActivity.IntentForResult forResult = current == null ? null : shadowOf(current).getNextStartedActivityForResult();
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			if (forResult != null) {
				requests.put(controller.get(), forResult);
				callers.put(controller.get(), current);
			}
			current = controller.get();
			started.add(current);
			return current;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the app, its clock kept in step with real time, until it waits for the user (nothing due on
	 * the main looper and the screen unchanged for quietMs) or until maxMs have passed; prints each new
	 * screen when verbose.
	 */
	public Activity run(long quietMs, long maxMs, boolean verbose) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + maxMs, quietSince = System.currentTimeMillis(), tick = quietSince;
		while (System.currentTimeMillis() < end) {
			long now = System.currentTimeMillis();
			looper.idleFor(Duration.ofMillis(now - tick));
			tick = now;
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
				quietSince = System.currentTimeMillis();
				continue;
			}
			if (current.isFinishing() && started.size() > 1) {
				back();
				continue;
			}
			Duration due = looper.getNextScheduledTaskTime();
			String shown = screen();
			if (!shown.equals(lastShown)) {
				lastShown = shown;
				quietSince = System.currentTimeMillis();
				if (verbose) System.out.println(shown);
			}
			if (due.isZero() && System.currentTimeMillis() - quietSince > quietMs) break;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		return current;
	}

	/** Leaves the finished current activity for the live one below it, handing its result to its caller. */
	private void back() {
		Activity done = started.remove(started.size() - 1);
		while (started.size() > 1 && started.get(started.size() - 1).isFinishing()) started.remove(started.size() - 1);
		current = started.get(started.size() - 1);
		ShadowActivity.IntentForResult request = requests.remove(done);
		Activity caller = callers.remove(done);
		if (request != null && request.requestCode >= 0 && !caller.isFinishing()) {
			shadowOf(caller).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		}
	}

	public Activity run() {
		return run(1500, 30000, false);
	}

	/** Marks the guide pages as seen, as a launch after the first one finds it. */
	public AppHost guideSeen() {
		app.getSharedPreferences("config", 0).edit().putBoolean("First", false).commit();
		return this;
	}

	/** Creates an account through the stand-in server's registration form, as the registration page posts it. */
	public static void register(String nickName, String mobile, String password) {
		StubServer.start();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://www.app.example/Recommend/ClientRegInterface").openConnection();
			conn.setDoOutput(true);
			String form = "nickName=" + URLEncoder.encode(nickName, "UTF-8") + "&mobile=" + mobile + "&psw=" + password + "&sex=1";
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = conn.getInputStream()) {
				String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				if (!page.contains("注册成功")) throw new IllegalStateException(page);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the app as a returning user and logs in through the login screen; returns the screen reached. */
	public Activity login(String account, String password) {
		guideSeen().launch();
		run();
		click(R.id.login_btn);
		run();
		type(R.id.username, account);
		type(R.id.password, password);
		click(R.id.personLogin);
		return run();
	}

	public <T extends View> T find(int id) {
		return current.getWindow().getDecorView().findViewById(id);
	}

	public AppHost click(int id) {
		View view = find(id);
		if (view == null) throw new IllegalStateException("no view " + app.getResources().getResourceEntryName(id) + " on " + screen());
		view.performClick();
		return this;
	}

	public AppHost type(int id, String text) {
		EditText input = find(id);
		input.setText(text);
		return this;
	}

	/** The current activity's name and the text it shows, with the text of a dialog on top of it. */
	public String screen() {
		StringBuilder text = new StringBuilder("[" + current.getClass().getSimpleName() + "]");
		collect(current.getWindow().getDecorView(), text);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
			text.append(" {dialog:");
			collect(dialog.getWindow().getDecorView(), text);
			text.append(" }");
		}
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
		}
	}
}
