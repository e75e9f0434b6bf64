/*
 * Drives the home tab of the main screen with Robolectric against data seeded in AppBackend,
 * checking the dashboard, the local weather, the daily check-in, the promotion pager and the bind
 * panel. Each test signs in through main() and reads the home page from the first position of the
 * pager's adapter, then asserts on views by id. Backend answers can land after a settle ends, so
 * main, assertText and assertShown keep calling Screens.settle() for up to 20 seconds and only
 * then assert, which turns a timeout into an ordinary assertion failure. locate hands a GPS fix to
 * the shadowed LocationManager, and started reads the next activity launch Robolectric recorded.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.v360.activity.BindVehicleDeviceActivity;
import com.tordalia.v360.activity.VehicleDiagnoseActivity;
import com.tordalia.v360.base.WebContainerActivity;
import com.tordalia.v360.business.countdown.CountDownActivity;
import com.tordalia.v360.utils.LocationHelper;
import com.tordalia.v360c.lushang.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import stubserver.AppBackend;

/** Home tab: J8 dashboard, J9 local weather, J10 daily check-in, J11 promotions; the bind panel rule. */
public class HomeJobsTest extends AppTestBase {

	/**
	 * The pager holding the main screen's tabs; its current item is the selected tab, which the
	 * dashboard test reads after tapping the car location.
	 */
	private static ViewPager tabs(Activity main) {
		return (ViewPager) main.findViewById(R.id.pager);
	}

	/** The home tab (IndexFragment) of the main screen. */
	private static View home(Activity main) {
		// Position 0 of the pager's adapter is taken as the home tab, and the fragment's root view
		// is what the tests search by id.
		return ((FragmentPagerAdapter) tabs(main).getAdapter()).getItem(0).getView();
	}

	/** Settles until the view shows the text: on a busy machine answers may come after a settle ends. */
	private static void assertText(String want, View root, int id) {
		// The condition is checked before each settle, so text that already matches costs no
		// settle; after 20 s the final assertEquals reports the last text seen.
		for (long end = System.currentTimeMillis() + 20000; !want.equals(text(root, id)) && System.currentTimeMillis() < end;)
			Screens.settle();
		assertEquals(want, text(root, id));
	}

	private static void assertShown(View root, int id) {
		// Same wait as assertText, but for visibility through shown().
		for (long end = System.currentTimeMillis() + 20000; !shown(root, id) && System.currentTimeMillis() < end;)
			Screens.settle();
		assertTrue(shown(root, id));
	}

	/** Signs in and waits for the main screen. */
	private Activity main() {
		// signIn() can come back with null when the main screen has not started yet; the loop then
		// settles and polls Screens.next(), and can still return null after 20 s.
		Activity main = signIn();
		for (long end = System.currentTimeMillis() + 20000; main == null && System.currentTimeMillis() < end;) {
			Screens.settle();
			main = Screens.next();
		}
		return main;
	}

	private static String started() {
		// getNextStartedActivity takes the intent off Robolectric's queue, so successive calls see
		// successive launches; with nothing queued the chained getComponent() throws.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	/** The phone gets a GPS fix at the given point, as the location service gives it. */
	private static void locate(double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		// Accuracy, wall time and elapsed-realtime are all set so the fix is complete and current
		// for code that checks its age.
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Settling lets the location listeners and whatever they request run before the caller
		// asserts.
		Screens.settle();
	}

	@Test
	public void dashboardShowsScorePointsCarAddressAndServices() {
		Activity main = main();
		View home = home(main);
		// A seeded user with a bound device gets bindedLayout and not the bind panel.
		assertTrue(shown(home, R.id.bindedLayout));
		assertFalse(shown(home, R.id.unbindedlayout));
		// two seeded faults (8 + 4 points off), 1003 points, 1 point yesterday, the car's last point reverse-geocoded
		assertText("88", home, R.id.vehicle_score);
		assertText("检测到2项故障，建议尽快检修", home, R.id.vehicle_note);
		assertText("1003", home, R.id.integral_score);
		assertText("1积分", home, R.id.integral_yestoday);
		assertText("北京市东城区东长安街天安门", home, R.id.location_info);
		assertTrue(home.findViewById(R.id.location_info).isShown()); // without a fix of the phone too
		GridView grid = (GridView) home.findViewById(R.id.hot_grid);
		// Four service tiles; position 3 is the parking countdown tile.
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, 3, 3); // 停车计时
		assertEquals(CountDownActivity.class.getName(), started());
		// Tapping the score ring launches the diagnosis screen, while car_location below switches
		// to tab 1 in place instead of starting an activity.
		click(home.findViewById(R.id.vehicle_progressBar));
		assertEquals(VehicleDiagnoseActivity.class.getName(), started());
		click(home.findViewById(R.id.car_location));
		assertEquals(1, tabs(main).getCurrentItem());
	}

	@Test
	public void weatherOfThePhonesDistrictAndRelocation() {
		View home = home(main());
		// Before any fix arrives the weather area shows its loading indicator.
		assertTrue(shown(home, R.id.getdata_progressBar));
		locate(36.6698, 116.8908); // 济南西站, 槐荫区: the weather service has no forecast there
		assertShown(home, R.id.location_fail);
		// Relocation puts the area back to loading until the next fix.
		click(home.findViewById(R.id.relocation));
		assertTrue(shown(home, R.id.getdata_progressBar));
		locate(36.6614, 117.0209); // 泉城广场, 历下区
		assertShown(home, R.id.location_success);
		assertFalse(shown(home, R.id.location_fail));
		assertEquals("济南市", text(home, R.id.region));
		assertEquals("历下区", text(home, R.id.district));
		// The resolved city is also saved, readable later through LocationHelper.
		assertEquals("济南市", LocationHelper.getSavedCity(home.getContext()));
		// the trend starts with yesterday; the four cells show today and the next three days
		ViewGroup cells = (ViewGroup) home.findViewById(R.id.whetherInfo);
		// The container is measured and laid out at a fixed 400 by 80 before its children are
		// counted.
		cells.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
		cells.layout(0, 0, 400, 80);
		assertEquals(4, cells.getChildCount());
		assertEquals("今天", text(cells.getChildAt(0), R.id.day));
		// Today's low and high, -1 and 9, are shown as low/high followed by ℃.
		assertEquals("-1/9℃", text(cells.getChildAt(0), R.id.temperature));
		assertNull(((ImageView) cells.getChildAt(1).findViewById(R.id.weathersign)).getDrawable()); // 霾: no icon of its own
		// Cell 3 is the third day after today.
		assertEquals("-3/5℃", text(cells.getChildAt(3), R.id.temperature));
	}

	@Test
	public void checkInOnceADay() {
		View home = home(main());
		TextView button = (TextView) home.findViewById(R.id.actionbar_right_btn);
		assertText("签到", home, R.id.actionbar_right_btn);
		// Before check-in the button is enabled and reads 签到.
		assertTrue(button.isEnabled());
		click(button);
		// checked in the three days before, so today earns 10
		assertText("已签到", home, R.id.actionbar_right_btn);
		assertFalse(button.isEnabled());
		// 1003 seeded points plus the 10 just earned gives 1013.
		assertText("1013", home, R.id.integral_score);
		// The points toast uses its own view, whose score field shows the amount earned.
		assertEquals("+10积分", text(ShadowToast.getLatestToast().getView(), R.id.score));
		// The check-in is appended to the backend ledger, so the last entry has to be it.
		JsonObject last = AppBackend.ledger.get(AppBackend.ledger.size() - 1);
		assertEquals("每日签到", last.get("integralTypeWord").getAsString());
		assertEquals(10, last.get("integralValue").getAsInt());
		// signed in again the same day, the server says it is done: no second check-in is offered
		home = home(main());
		assertText("已签到", home, R.id.actionbar_right_btn);
		assertFalse(home.findViewById(R.id.actionbar_right_btn).isEnabled());
	}

	@Test
	public void promotionOpensItsWebPage() {
		View home = home(main());
		ViewPager ads = (ViewPager) home.findViewById(R.id.viewPage_adv);
		// The ads adapter is only set once the promotions arrive, so the test waits for it before
		// counting pages.
		for (long end = System.currentTimeMillis() + 20000; ads.getAdapter() == null && System.currentTimeMillis() < end;)
			Screens.settle();
		// the ended ad (status 0) is left out
		assertEquals(2, ads.getAdapter().getCount());
		// One indicator dot per shown ad.
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.dot)).getChildCount());
		click(ads.getChildAt(0).findViewById(R.id.adv_img));
		Activity page = Screens.next();
		assertTrue(page instanceof WebContainerActivity);
		assertEquals("积分兑好礼", text(page.getWindow().getDecorView(), R.id.actionbar_title));
		// The promotion's page is loaded into the web container; only the path suffix is checked.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.weblayout)).getLastLoadedUrl().endsWith("/files/mall.html"));
	}

	@Test
	public void bindPanelWhenNoDeviceIsBound() {
		// Clearing the seeded user's deviceId before sign-in is what makes the home tab treat the
		// account as having no device.
		AppBackend.users.get("10001").addProperty("deviceId", "");
		View home = home(main());
		assertTrue(shown(home, R.id.unbindedlayout));
		assertFalse(shown(home, R.id.bindedLayout));
		click(home.findViewById(R.id.bindbtn));
		assertEquals(BindVehicleDeviceActivity.class.getName(), started());
	}
}
