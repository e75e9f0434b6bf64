/*
 * Helpers that let tests drive the app the way a person would. Every method that starts or changes
 * a screen ends in settle(), so a caller can check the screen as soon as the method returns.
 * settle() runs the paused main looper and uses working() to watch other threads, because a
 * finished request posts its callback back to that looper. next() and back() stand in for the
 * system's activity start and result delivery, and texts() reads what is visible through
 * collect().
 */
package com.tordalia.v360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Drives the app as a person would: runs the main looper and the network until the screens settle. */
public final class Screens {

	/** Runs the main looper until it stays idle and no request is under way on another thread. */
	public static void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Wall-clock limit of 30 seconds, so a thread that never goes quiet makes settle() return
		// instead of hanging the test.
		long end = System.currentTimeMillis() + 30000;
		// Counts consecutive polls with an idle looper and no busy thread. Four in a row, about 40
		// ms with pause(), end the loop, and any new work resets it to 0.
		int quiet = 0;
		while (quiet < 4 && System.currentTimeMillis() < end) {
			if (!main.isIdle()) {
				// Runs every task that is due now, and those tasks may start new requests, which
				// is why the count restarts.
				main.idle();
				quiet = 0;
			} else if (working()) {
				quiet = 0;
				pause();
			} else {
				quiet++;
				pause();
			}
		}
	}

	/** Whether a thread of the app or of its libraries is busy (the stand-in servers' threads aside). */
	private static boolean working() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			// The thread calling settle() is always inside test or app code, so it is skipped or
			// it would always count as busy.
			if (e.getKey() == Thread.currentThread())
				continue;
			// A request thread of the app counts from its start, before its first frame runs.
			boolean app = e.getKey().getClass().getName().startsWith("com.tordalia.");
			for (StackTraceElement f : e.getValue()) {
				String c = f.getClassName();
				// The servers' threads, and the radio's title-bar animation, which draws while music plays.
				if (c.startsWith("stubserver.") || c.startsWith("com.sun.net.httpserver") || c.contains(".voicefrequency."))
					break;
				if (c.startsWith("com.tordalia.") || c.startsWith("com.cmcc.") || c.startsWith("com.loopj.")
						|| c.startsWith("com.androidquery."))
					app = true;
			}
			// One busy thread is enough to keep settle() waiting.
			if (app)
				return true;
		}
		return false;
	}

	private static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that sleep cleared; settle() keeps polling until quiet
			// or timed out.
			Thread.currentThread().interrupt();
		}
	}

	/** Lets the given time pass on the app's clock (delayed posts run), then settles. */
	public static void advance(long millis) {
		// Moves the looper's clock forward, running posts delayed up to that point, and settle()
		// then finishes the work they start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	/** Starts the activity that the app asked for last, as the system would, or returns null. */
	public static Activity next() {
		Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each started activity is handed
		// out once, and null means nothing was started since the last call.
		if (intent == null || intent.getComponent() == null)
			return null;
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the new activity through create, start and resume, with the app's own
			// intent, so its extras reach it.
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands a finished screen's result to the screen that started it for result, as the system would, then settles. */
	public static void back(Activity finished, Activity caller) {
		ShadowActivity shadow = shadowOf(finished);
		// The caller must hold an unconsumed start-for-result, whose request intent is taken here,
		// and finished must already have set its result.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, shadow.getResultCode(), shadow.getResultIntent());
		settle();
	}

	/**
	 * Starts an activity with an empty intent, as from a launcher, and settles its first requests.
	 */
	public static <T extends Activity> T start(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		settle();
		return activity;
	}

	/** The texts a person sees on the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	/** The texts a person sees in a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden or gone view hides its whole subtree, so the method returns before visiting
		// children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Whitespace-only texts are dropped and the rest are trimmed, so " 200元 " is added as
			// "200元".
			if (text != null && text.toString().trim().length() > 0)
				out.add(text.toString().trim());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Depth-first in child index order, which is the "layout order" the result promises.
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), out);
		}
	}
}
