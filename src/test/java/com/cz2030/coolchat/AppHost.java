package com.cz2030.coolchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cz2030.coolchat.http.HttpManager;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.im.ChatSettingsManager;
import com.cz2030.stubserver.StubServer;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part, as Android would: starts the stand-in server, launches the activity that the
 * manifest names for MAIN/LAUNCHER, starts each activity the app asks for, and drives the main looper
 * while the app's background work runs.
 */
public final class AppHost {
	public final Application app = RuntimeEnvironment.getApplication();
	public final List<Activity> started = new ArrayList<>();
	/** Intents the app sent to other apps (no activity of its own answers them). */
	public final List<Intent> outside = new ArrayList<>();
	/** For an activity started for a result: its caller and the request. */
	private final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<>();
	private final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
	public Activity current;
	/** The application of the process that runs now: a test's launch with another one is a new process. */
	private static Application running;
	private String lastShown = "";

	public Activity launch() {
		if (running != app) newProcess();
		StubServer.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		main.setClassName(app, launchers.get(0).activityInfo.name);
		return start(main);
	}

	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
				for (int i = started.size() - 1; i >= 0; i--) {
					Activity task = started.get(i);
					if (task.getClass() == type && !task.isFinishing()) {
						if (current != null && !current.isFinishing()) controllers.get(current).pause().stop();
						for (Activity above : started.subList(i + 1, started.size())) above.finish();
						controllers.get(task).newIntent(intent).restart().start().resume();
						for (Activity above : started.subList(i + 1, started.size())) end(above);
						return current = task;
					}
				}
			}
			Activity below = current;
			if (below != null && !below.isFinishing()) controllers.get(below).pause().stop();
			else if (below != null && below.isResumed()) controllers.get(below).pause();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			controllers.put(controller.get(), controller);
			current = controller.get();
			started.add(current);
			if (below != null && below.isFinishing()) end(below);
			return current;
		} catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the app, its clock kept in step with real time, until it waits for the user (nothing due on
	 * the main looper before maxMs, no request or background task on its way, and the screen unchanged
	 * for quietMs) or until maxMs have passed and nothing is on its way; prints each new screen when verbose.
	 */
	public Activity run(long quietMs, long maxMs, boolean verbose) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + maxMs, quietSince = System.currentTimeMillis(), tick = quietSince;
		// a request or background task on its way is waited for beyond maxMs, for up to a minute more
		while (System.currentTimeMillis() < end || busy() && System.currentTimeMillis() < end + 60000) {
			long now = System.currentTimeMillis();
			looper.idleFor(Duration.ofMillis(now - tick));
			tick = now;
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Activity caller = current;
				org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
				start(next);
				if (forResult != null && forResult.requestCode >= 0) callers.put(current, new Object[] {caller, forResult.intent});
				quietSince = System.currentTimeMillis();
				continue;
			}
			if (next != null) outside.add(next);
			if (current.isFinishing() && back()) {
				quietSince = System.currentTimeMillis();
				continue;
			}
			Duration due = looper.getNextScheduledTaskTime();
			String shown = screen();
			if (!shown.equals(lastShown)) {
				lastShown = shown;
				quietSince = System.currentTimeMillis();
				if (verbose) System.out.println(shown);
			}
			if (busy()) quietSince = System.currentTimeMillis();
			// a timer due only after this run's bound (a refresh every few minutes) is the app waiting too
			boolean nothingDue = due.isZero() || due.toMillis() > SystemClock.uptimeMillis() + maxMs;
			if (nothingDue && System.currentTimeMillis() - quietSince > quietMs) break;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		return current;
	}

	/**
	 * Returns to the activity below a finished one, handing it the result when it asked for one, brings
	 * it back to the front (restart, start, resume) and then ends the finished one.
	 */
	private boolean back() {
		for (int i = started.size() - 1; i >= 0; i--) {
			Activity below = started.get(i);
			if (below.isFinishing() || below.isDestroyed()) continue;
			Object[] caller = callers.remove(current);
			if (caller != null && caller[0] == below) {
				shadowOf(below).receiveResult((Intent) caller[1], shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
			}
			Activity finished = current;
			if (finished.isResumed()) controllers.get(finished).pause();
			current = below;
			controllers.get(current).restart().start().resume();
			end(finished);
			return true;
		}
		return false;
	}

	/** Ends a finished activity, paused before the next one came to the front, as Android does: stopped, then destroyed. */
	private void end(Activity finished) {
		if (!finished.isDestroyed()) controllers.get(finished).close();
	}

	/** Whether the app still has a request to the server or a background task on its way. */
	public static boolean busy() {
		for (Executor pool : new Executor[] {HttpManager.getClient().getThreadPool(), AsyncTask.THREAD_POOL_EXECUTOR}) {
			ThreadPoolExecutor threads = (ThreadPoolExecutor) pool;
			if (threads.getActiveCount() > 0 || !threads.getQueue().isEmpty()) return true;
		}
		return false;
	}

	/** Runs the app until the state holds, for at most a minute however busy the machine; returns whether it holds. */
	public boolean until(BooleanSupplier state) {
		long end = System.currentTimeMillis() + 60000;
		while (!state.getAsBoolean() && System.currentTimeMillis() < end) run(200, 1000, false);
		return state.getAsBoolean();
	}

	public Activity run() {
		return run(1500, 30000, false);
	}

	/**
	 * Each test is a new run of the app in a new process, but the JVM keeps the static state of the
	 * previous test's process: the IM layer would still talk through that test's Application. As a new
	 * process would, this drops the IM client's listeners and sets the IM layer up again with this Application.
	 */
	private void newProcess() {
		running = app;
		// the earlier process's requests end with it: none is left on its way
		long end = System.currentTimeMillis() + 60000;
		while (busy() && System.currentTimeMillis() < end) LockSupport.parkNanos(20_000_000);
		if (EMClient.getInstance().getContext() == app) return; // the test has set the IM layer up on this application itself
		Object[] owners = {EMClient.getInstance(), EMClient.getInstance().chatManager(), EMClient.getInstance().chatManager(),
				EMClient.getInstance().groupManager(), EMClient.getInstance().callManager()};
		String[] lists = {"connectionListeners", "messageListeners", "conversationListeners", "groupChangeListeners", "callStateListeners"};
		for (int i = 0; i < owners.length; i++) ((List<?>) ReflectionHelpers.getField(owners[i], lists[i])).clear();
		ReflectionHelpers.setStaticField(ChatSdkHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(ChatSettingsManager.class, "instance", null);
		ChatSdkHelper.pendingInviteCount = 0; // a new process has counted no friend or group request yet
		ChatSdkHelper.getInstance().init(app);
	}

	/** Sends the app to the background as the home key does: the current activity stops and the process leaves the foreground. */
	public AppHost background() {
		controllers.get(current).pause().stop();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		return this;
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

	/** Clicks the shown view whose text is the given one, on the dialog on top if one shows, as a user taps a labelled button. */
	public AppHost clickText(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = withText(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView(), text);
		if (view == null) throw new IllegalStateException("no \"" + text + "\" on " + screen());
		view.performClick();
		return this;
	}

	private static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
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
