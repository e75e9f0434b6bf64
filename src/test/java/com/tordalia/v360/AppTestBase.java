/*
 * Shared JUnit base for the Robolectric job tests. It starts the backend servers once per class
 * and resets their data and the event bus before each test. It also offers helpers that type into
 * fields, click and settle, read texts, visibility and toasts, and sign in through the real login
 * screen.
 */
package com.tordalia.v360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.nqweather.util.WeatherQueryUtil;
import com.tordalia.v360.activity.LoginActivity;
import com.tordalia.v360c.lushang.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppBackend;
import stubserver.StubServer;

/** Base of the job tests: the stand-in servers run, seeded anew before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "123456";

	@BeforeClass
	public static void startServer() {
		// Runs once per test class, and the servers then serve every test of that class.
		StubServer.start();
	}

	@Before
	public void seed() {
		// Data is reseeded before every test, so changes one test makes to users, tokens or trips
		// do not carry into the next.
		AppBackend.reset();
		WeatherQueryUtil.serviceUrl = "http://127.0.0.1/service";
	}

	/** Screens of earlier tests leave the bus (they would answer this test's events with their own state). */
	@Before
	public void newEventBus() throws Exception {
		// Clearing the library's static default instance makes the next EventBus.getDefault()
		// build a fresh bus.
		java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Signs in with the demo account through the sign-in screen and returns the screen it opens. */
	protected Activity signIn() {
		LoginActivity login = Screens.start(LoginActivity.class);
		type(login, R.id.phone, PHONE);
		type(login, R.id.password, PASSWORD);
		click(login, R.id.login);
		return Screens.next();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected static void click(View view) {
		// Every click settles, so the UI work it queues has run before the caller asserts.
		view.performClick();
		Screens.settle();
	}

	/** The text of a TextView, found under root. */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static boolean shown(View root, int id) {
		// Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Shows the main screen's tab at index and returns its page. */
	protected static View showTab(Activity main, int index) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(index);
		Screens.settle();
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Activity started(Activity from) {
		return Screens.next();
	}
}
