/*
 * Part of the start (stubs/device): plays the phone's part under Robolectric, the app's host here.
 * Lets the app's background work finish: AsyncTasks run on real threads and post their results to the
 * main looper, so this idles the main looper between short sleeps until nothing is left, with a bound.
 */
package com.dorderia.tapreader;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public final class Device {
	/** AsyncTasks handed to the phone's serial executor and not yet through (a pool thread may not have started). */
	private static final AtomicInteger pending = new AtomicInteger();
	private static final Executor counted = task -> {
		pending.incrementAndGet();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				task.run();
			} finally {
				pending.decrementAndGet();
			}
		});
	};

	private Device() {
	}

	/**
	 * Starts the app as the launcher does, in a new process (the last run's signed-in name is gone), on a phone
	 * that has its ANDROID_ID, and lets the start-up requests finish.
	 */
	public static MainActivity startApp() {
		Session.setLoginListener(null);
		Session.setLoginUserName("");
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		MainActivity activity = launch(MainActivity.class, null);
		settle();
		return activity;
	}

	/** Opens the screen the given one started last, as the phone would, and lets its requests finish. */
	public static Activity follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		Activity next = launch(activityClass(intent), intent);
		settle();
		return next;
	}

	/**
	 * Creates and shows the screen. On a phone the window is added in the same message as onCreate and its first
	 * layout holds back the messages behind it, so work the screen starts in the background answers only once
	 * the screen has its size; its AsyncTasks are held until then.
	 */
	private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		T activity;
		try {
			activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(counted);
		}
		held.forEach(counted::execute);
		return activity;
	}

	/** Presses the menu key and taps the options-menu item with the given title. */
	public static void tapMenu(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		RoboMenuItem item = menu.findMenuItem(title);
		if (item == null)
			throw new AssertionError("no menu item " + title);
		item.click();
		settle();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until no AsyncTask runs and no message waits, twice in a row (at most 15 s). */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int quiet = 0;
		long end = System.currentTimeMillis() + 15000;
		while (quiet < 2 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean idle = pending.get() == 0 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
					&& shadowOf(Looper.getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
			sleep(50);
		}
	}

	/** Idles the main looper until the condition holds; fails after 15 s. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idle();
			sleep(50);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
