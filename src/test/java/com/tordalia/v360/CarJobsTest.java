/*
 * Exercises the My-car tab end to end. This covers live gauges and the map position, trip lists
 * paged by day, trip replay with speed-coloured lines, the fuel comparison, the monthly report,
 * and the health check with its live data table. Each test signs in, switches the main pager to
 * index 1, and reads views through fragment tags or started screens. Backend data is changed
 * before or during a test, partly by reflection on AppBackend's private trips list. Helpers poll
 * on wall-clock time because replies come from network threads.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordalia.attrs.IdRes;
import com.tordalia.oxygen.net.NetWorkThread;
import com.tordalia.v360.activity.FuelConsumptionActivity;
import com.tordalia.v360.activity.FuelConsumptionMoreActivity;
import com.tordalia.v360.activity.HomeMeterActivity;
import com.tordalia.v360.activity.TrackActivity;
import com.tordalia.v360.activity.VehicleDiagnoseActivity;
import com.tordalia.v360.activity.VehicleExamDetailActivity;
import com.tordalia.v360.activity.VehicleReportActivity;
import com.tordalia.v360.fragment.RealTimePosFragment;
import com.tordalia.v360.fragment.TrackFragment;
import com.tordalia.v360.fragment.VehicleRecordFragment;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360.utils.UiUtils;
import com.tordalia.v360c.lushang.R;

import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.AppBackend;

/** My-car tab: J12 live position, J13 trips by day, J14 trip replay, J15 fuel, J16 report, J17 diagnosis, J18 live data. */
public class CarJobsTest extends AppTestBase {
	/**
	 * Device id of the seeded car; the backend keys its trips, live values and faults by it.
	 */
	static final String DEVICE = "860000000000001";

	/** Signs in and opens the My-car tab. */
	private Activity myCar() {
		Activity main = signIn();
		// Sign-in may return before the tabs screen has started, so the loop settles and retries
		// for up to twenty seconds of real time.
		for (long end = System.currentTimeMillis() + 20000; main == null && System.currentTimeMillis() < end;) {
			Screens.settle();
			main = Screens.next();
		}
		// Index 1 of the main pager is the My-car tab.
		tabs(main).setCurrentItem(1);
		Screens.settle();
		return main;
	}

	private static ViewPager tabs(Activity main) {
		return (ViewPager) main.findViewById(R.id.pager);
	}

	private static View carTab(Activity main) {
		return ((FragmentPagerAdapter) tabs(main).getAdapter()).getItem(1).getView();
	}

	private static Fragment page(Activity main, Class<?> type) {
		// Fragments are looked up by their simple class name, so they must have been added under
		// that tag.
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
	}

	protected static String text(View root, int id) {
		// Unlike the base helper this trims the text, and static calls made in this class resolve
		// to this version.
		return ((TextView) root.findViewById(id)).getText().toString().trim();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Settles until the view shows the text: on a busy machine answers may come after a settle ends. */
	private static void assertText(String want, View root, int id) {
		// Compares the trimmed text, so a view still showing an old value keeps the loop settling
		// until the new one arrives or twenty seconds pass. The final assert then reports what was
		// shown.
		for (long end = System.currentTimeMillis() + 20000; !want.equals(text(root, id)) && System.currentTimeMillis() < end;)
			Screens.settle();
		assertEquals(want, text(root, id));
	}

	private static Activity open(View button) {
		// click has already settled, so the started screen is queued by the time next() is asked.
		click(button);
		return Screens.next();
	}

	/**
	 * Opens the health check from the My-car title bar; the screen shows once the request has
	 * answered (Robolectric may play a shown view's animation through at once), then the ten-second
	 * scan ends in the result.
	 */
	private static VehicleDiagnoseActivity check(Activity main) throws InterruptedException {
		click(carTab(main).findViewById(R.id.actionbar_right_btn));
		// The screen is built by hand from the started intent rather than through Screens. That
		// way it can be checked while it is still invisible and its request is unanswered.
		ActivityController<VehicleDiagnoseActivity> c = Robolectric.buildActivity(VehicleDiagnoseActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().postCreate(null).resume();
		// Before any answer arrives, the screen shows the first scan message and the scan layout.
		assertEquals("正在检查动力系统,请稍候...", text(c.get(), R.id.detectionmessage));
		assertTrue(shown(c.get().getWindow().getDecorView(), R.id.scanCycleLayout));
		answered();
		// The screen is made visible only after the answers are in. Ten and a half simulated
		// seconds then carry the scan past its end.
		c.visible();
		Screens.advance(10500);
		return c.get();
	}

	/** Lets the requests under way answer, without running the main looper. */
	private static void answered() throws InterruptedException {
		// Joins every live network thread for up to twenty seconds each. Their callbacks stay
		// queued on the main looper until a later settle or advance runs them.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof NetWorkThread)
				t.join(20000);
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		// day(-1) is yesterday as yyyy-MM-dd, the format the record screen shows.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Replaces the car's seeded trips (newest first; day relative to today, start, fuel, track [lon,lat]). */
	@SuppressWarnings("unchecked")
	private static void trips(List<String> json) throws Exception {
		// Reflection reaches AppBackend's private static trips map, keyed by device id, and its
		// private trip(JsonObject) builder, which turns the short JSON form into a stored trip.
		Field f = AppBackend.class.getDeclaredField("trips");
		Method trip = AppBackend.class.getDeclaredMethod("trip", JsonObject.class);
		f.setAccessible(true);
		trip.setAccessible(true);
		List<Object> list = ((Map<String, List<Object>>) f.get(null)).get(DEVICE);
		// The list is cleared in place, so the map entry the backend reads stays the same. This
		// has to happen before a screen loads the trips.
		list.clear();
		for (String j : json)
			list.add(trip.invoke(null, JsonParser.parseString(j)));
	}

	private static String trip(int day, double fuel, double toLat) {
		// For example, trip(-1, 2, 40.0) gives a trip yesterday at 08:00 that uses 2 L along one
		// longitude, from latitude 39.9 to 40.0.
		return "{day:" + day + ",start:'08:00',startAddr:'A',endAddr:'B',fuel:" + fuel + ",track:[[116.3,39.9],[116.3," + toLat + "]]}";
	}

	@Test
	public void liveGaugesCarPositionAndDistance() {
		Activity main = myCar();
		RealTimePosFragment pos = (RealTimePosFragment) page(main, RealTimePosFragment.class);
		View v = pos.getView();
		// the device's live values (PIDs 0142, 010D, 010C, 0105)
		assertText("12.6", v, R.id.voltage);
		// Only the first value is waited for; the rest are asserted directly once it has shown.
		assertEquals("0", text(v, R.id.speed));
		assertEquals("780", text(v, R.id.velocity));
		assertEquals("92", text(v, R.id.coolant));
		// the car is where its latest trip ended, centred at zoom 17
		LatLng car = UiUtils.convertLatLng(new LatLng(39.9802, 116.3552));
		CameraPosition camera = pos.getMap().getCameraPosition();
		assertEquals(car.latitude, camera.target.latitude, 1e-9);
		assertEquals(car.longitude, camera.target.longitude, 1e-9);
		assertEquals(17, camera.zoom, 0);
		// the phone at Tiananmen
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		// A location carries both clocks, and the platform treats one without elapsed realtime as
		// incomplete.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		assertText("车辆距您8.7公里", v, R.id.location_distance);
		// polling stops off the tab and starts again on it: the car now runs at 36 km/h
		AppBackend.devices.get(DEVICE).getAsJsonObject("pids").addProperty("010D", "36");
		tabs(main).setCurrentItem(0);
		Screens.settle();
		tabs(main).setCurrentItem(1);
		// assertText waits for the next poll to bring the changed speed.
		assertText("36", v, R.id.speed);
		assertTrue(open(v.findViewById(R.id.ful_btn)) instanceof FuelConsumptionActivity);
	}

	@Test
	public void tripsOfTheDayNewestFirstAndTheDayBefore() {
		Activity main = myCar();
		((ViewPager) carTab(main).findViewById(R.id.pager)).setCurrentItem(1);
		View v = page(main, VehicleRecordFragment.class).getView();
		ListView list = (ListView) v.findViewById(R.id.home_listView);
		assertText(day(0), v, R.id.date);
		assertEquals(2 + 1, list.getAdapter().getCount()); // and the footer
		// getView with a null convert view builds the row afresh from the adapter.
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 is today's newest trip: 12:10 to 12:25, 12.16 km, 15 minutes, 1.2 L and one
		// emergency deceleration.
		assertEquals("12:10", text(row, R.id.item_start_time_text));
		assertEquals("12:25", text(row, R.id.item_end_time_text));
		assertEquals("北京市朝阳区建国路88号", text(row, R.id.item_start_address));
		assertEquals("北京市海淀区中关村大街15号", text(row, R.id.item_end_address));
		assertEquals("12.16", text(row, R.id.item_kilometre_text));
		assertEquals("15", text(row, R.id.item_time_text));
		assertEquals("1.2", text(row, R.id.item_oil_degree_text));
		assertEquals("1", text(row, R.id.item_emergency_deceleration_txt));
		// Today is the newest day, so stepping forward is refused with a toast.
		click(v.findViewById(R.id.nextMonth));
		assertEquals("不能查看今天以后的记录", toast());
		// Stepping back shows the previous day's trips, newest first; yesterday's newest starts at
		// 18:30.
		click(v.findViewById(R.id.preMonth));
		assertEquals(day(-1), text(v, R.id.date));
		assertEquals("18:30", text(list.getAdapter().getView(0, null, list), R.id.item_start_time_text));
		click(v.findViewById(R.id.preMonth));
		assertEquals(day(-2), text(v, R.id.date));
		click(v.findViewById(R.id.nextMonth));
		assertEquals(day(-1), text(v, R.id.date));
		assertEquals(2 + 1, list.getAdapter().getCount());
		// showing the tab again loads the trips anew, once: paging back ends at the oldest day
		tabs(main).setCurrentItem(0);
		Screens.settle();
		tabs(main).setCurrentItem(1);
		assertText(day(0), v, R.id.date);
		// After eight steps back, the date rests on the oldest seeded day, 33 days ago, and the
		// latest toast says nothing earlier exists.
		for (int i = 0; i < 8; i++)
			click(v.findViewById(R.id.preMonth));
		assertEquals(day(-33), text(v, R.id.date));
		assertEquals("没有更早的记录了", toast());
	}

	@Test
	public void tripPagesLoadWhilePagingBack() throws Exception {
		List<String> days = new ArrayList<String>();
		// One trip a day from today back to 31 days ago makes 32 trips, more than one page.
		for (int i = 0; i < 32; i++)
			days.add(trip(-i, 1, 39.91));
		trips(days);
		Activity main = myCar();
		View v = page(main, VehicleRecordFragment.class).getView();
		assertText(day(0), v, R.id.date);
		// 30 trips a page: the second page comes while paging back
		for (int i = 1; i < 32; i++) {
			click(v.findViewById(R.id.preMonth));
			assertText(day(-i), v, R.id.date);
		}
		// A 32nd step finds nothing older, so the date stays at day -31.
		click(v.findViewById(R.id.preMonth));
		assertEquals(day(-31), text(v, R.id.date));
		assertEquals("没有更早的记录了", toast());
		// Stepping forward from the oldest day returns to day -30.
		click(v.findViewById(R.id.nextMonth));
		assertEquals(day(-30), text(v, R.id.date));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tripReplayColouredBySpeedAndShared() throws Exception {
		Activity main = myCar();
		View v = page(main, VehicleRecordFragment.class).getView();
		ListView list = (ListView) v.findViewById(R.id.home_listView);
		assertText(day(0), v, R.id.date);
		// Clicking row 0 opens the replay of today's newest trip.
		list.performItemClick(null, 0, 0);
		TrackActivity track = (TrackActivity) Screens.next();
		Screens.advance(200);
		View panel = track.findViewById(R.id.track_result_tip_view);
		assertEquals("12.16", text(panel, R.id.trackMileageView));
		assertEquals("15", text(panel, R.id.trackTimeView));
		assertEquals("48.65", text(panel, R.id.trackSpeedView));
		assertEquals("1.2", text(panel, R.id.trackConsumptionView));
		// The fee is litres times the 7.74 price: 1.2 × 7.74 = 9.288, shown as 9.29.
		assertEquals("9.29", text(panel, R.id.trackFeeView));
		// 16 points in segments of five, each coloured by its average speed: 39.5, 46.9, 47.1 km/h
		AMap map = ((TrackFragment) track.getSupportFragmentManager().findFragmentById(R.id.trackFragment)).getMap();
		// AMap keeps its polylines in a private field, which is read here by reflection to check
		// their colours in drawing order.
		Field f = AMap.class.getDeclaredField("polylines");
		f.setAccessible(true);
		List<Integer> colours = new ArrayList<Integer>();
		for (Polyline line : (List<Polyline>) f.get(map))
			colours.add(line.getColor());
		int c40 = track.getResources().getColor(R.color.loc_legend_40), c60 = track.getResources().getColor(R.color.loc_legend_60);
		// The 39.5 km/h segment takes the 40 legend colour, and both segments above 40 km/h take
		// the 60 one.
		assertEquals(java.util.Arrays.asList(c40, c60, c60), colours);
		click(track, R.id.actionbar_right_btn);
		Intent share = shadowOf(track).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("image/*", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		Uri shot = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(AppUtils.getCacheDirectory(track), new File(shot.getPath()).getParentFile());
	}

	@Test
	public void fuelTodayAgainstYesterdayAndTheAverage() throws Exception {
		Activity main = myCar();
		Activity fuel = open(((RealTimePosFragment) page(main, RealTimePosFragment.class)).getView().findViewById(R.id.ful_btn));
		assertEquals("今天", text(fuel, R.id.fuel_today));
		assertEquals("昨天", text(fuel, R.id.fuel_yesterday));
		assertEquals("11.42升", text(fuel, R.id.today_hundred_kilometers));
		assertEquals("14.62升", text(fuel, R.id.yesterday_hundred_kilometers));
		// Fee and litres pair up through the price: 3.1 L × 7.74 = 23.994, shown as ￥23.99.
		assertEquals("￥23.99/3.1升", text(fuel, R.id.today_fuel_consumption_amount));
		assertEquals("45.23km/h", text(fuel, R.id.today_average_speed));
		assertEquals("92#汽油油价", text(fuel, R.id.oil_kind_name));
		assertEquals("7.74元/升", text(fuel, R.id.today_oil_price));
		assertEquals("3", text(fuel, R.id.today_three_urgent_all));
		assertEquals("4", text(fuel, R.id.yesterday_three_urgent_all));
		// Each clause of the summary compares one measure with yesterday: fuel, average speed and
		// harsh events.
		assertEquals("今日油耗低于昨日，平均车速高于昨日，急加速、急减速少于昨日，请继续保持。", text(fuel, R.id.fuel_summary));
		click(fuel, R.id.action1);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(fuel).getNextStartedActivity().getAction());
		Activity more = open(fuel.findViewById(R.id.fuel_more_txt));
		assertTrue(more instanceof FuelConsumptionMoreActivity);
		assertEquals("历史平均", text(more, R.id.fuel_yesterday));
		assertEquals("13.32升", text(more, R.id.yesterday_hundred_kilometers));
		// The more screen compares today with the history average (2.5 L × 7.74 = 19.35) and hides
		// the summary.
		assertEquals("￥19.35/2.5升", text(more, R.id.yesterday_fuel_consumption_amount));
		assertFalse(shown(more.getWindow().getDecorView(), R.id.fuel_summary));
		// Its second action opens the monthly report.
		assertTrue(open(more.findViewById(R.id.action2)) instanceof VehicleReportActivity);
		// lower fuel, the same speed, harsh events up from 3 to 6
		trips(java.util.Arrays.asList("{day:0,start:'08:00',fuel:1,acc:6,track:[[116.3,39.9],[116.3,40.0]]}",
				"{day:-1,start:'08:00',fuel:2,acc:3,track:[[116.3,39.9],[116.3,40.0]]}"));
		// The fuel screen is reopened so it loads the replaced trips. Identical tracks give equal
		// speeds, hence "not higher".
		fuel = open(((RealTimePosFragment) page(main, RealTimePosFragment.class)).getView().findViewById(R.id.ful_btn));
		assertEquals("今日油耗低于昨日，平均车速不高于昨日，急加速、急减速不少于昨日，建议平稳驾驶。", text(fuel, R.id.fuel_summary));
	}

	@Test
	public void monthlyReportTotalsAxisAndMonthPicker() throws Exception {
		// last month: 11.12 km with 1 L on the 3rd, 22.24 km with 2 L on the 10th (92#, 7.74 元/L)
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		String month = new SimpleDateFormat("yyyy-MM").format(c.getTime());
		// today is midnight of the current date, so the difference to the 10th is close to a whole
		// number of days.
		long today = new SimpleDateFormat("yyyy-MM-dd").parse(day(0)).getTime();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(month + "-10"));
		// Rounding absorbs an hour gained or lost to daylight saving between the two dates.
		int tenth = (int) Math.round((c.getTimeInMillis() - today) / 86400000.0);
		// tenth - 7 is the 3rd. A latitude step of 0.1° gives the 11.12 km of the comment above,
		// and 0.2° gives the 22.24 km.
		trips(java.util.Arrays.asList(trip(tenth, 2, 40.1), trip(tenth - 7, 1, 40.0)));
		Activity main = myCar();
		Activity fuel = open(((RealTimePosFragment) page(main, RealTimePosFragment.class)).getView().findViewById(R.id.ful_btn));
		VehicleReportActivity report = (VehicleReportActivity) open(fuel.findViewById(R.id.action2));
		// The report opens on the current month, which has no trips, so it shows a zero fee and
		// the empty view.
		assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(report, R.id.date));
		ViewGroup pages = (ViewGroup) report.findViewById(R.id.viewpager);
		assertEquals("本月油费合计：0.0元", text(report, R.id.statistics));
		assertTrue(shown(pages.getChildAt(0), R.id.nodata_view));
		click(report, R.id.preMonth);
		assertEquals(month, text(report, R.id.date));
		// The fee is 3 L × 7.74 = 23.22, shown to one decimal as 23.2.
		assertEquals("本月油费合计：23.2元", text(report, R.id.statistics));
		for (int i = 0; i < pages.getChildCount(); i++)
			assertTrue(shown(pages.getChildAt(i), R.id.container));
		XYSeries miles = report.seriesFor("Mile").getSeriesAt(0);
		assertEquals(3, miles.getX(0), 0);
		assertEquals(11.12, miles.getY(0), 0);
		assertEquals(10, miles.getX(1), 0);
		// x from the day before the first to the last (+2 for labels), y padded by a tenth of the top
		double[] axis = report.rangeFor("Mile");
		assertEquals("[2.0, 10.0, 9.12, 24.24, 12.0]", java.util.Arrays.toString(axis));
		((ViewPager) report.findViewById(R.id.viewpager)).setCurrentItem(1);
		// Mileage is 11.12 + 22.24 = 33.36 km, shown as 33.4.
		assertEquals("本月总里程：33.4公里", text(report, R.id.statistics));
		((ViewPager) report.findViewById(R.id.viewpager)).setCurrentItem(2);
		// The average is 3 L / 33.36 km × 100 ≈ 8.99, shown as 9.0 litres per hundred kilometres.
		assertEquals("本月平均油耗：9.0升/百公里", text(report, R.id.statistics));
		// The first step returns to the current month, and the second is refused.
		click(report, R.id.nextMonth);
		click(report, R.id.nextMonth);
		assertEquals("不能选择以后的月份", toast());
		// The picker is set to the year and 1-based month of c, which still holds last month's
		// 10th. Confirming therefore returns there, even across a year boundary.
		click(report, R.id.date);
		Dialog picker = ShadowDialog.getLatestDialog();
		((android.widget.NumberPicker) picker.findViewById(IdRes.month)).setValue(c.get(Calendar.MONTH) + 1);
		((android.widget.NumberPicker) picker.findViewById(IdRes.year)).setValue(c.get(Calendar.YEAR));
		((android.app.AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertEquals(month, text(report, R.id.date));
		// The pager is still on its third page, so the statistic shown is the average again.
		assertEquals("本月平均油耗：9.0升/百公里", text(report, R.id.statistics));
	}

	@Test
	public void healthCheckScoreStarsAndFaultLists() throws Exception {
		VehicleDiagnoseActivity check = check(myCar());
		View screen = check.getWindow().getDecorView();
		// two faults: 8 and 4 points off, 9 stars of 10
		assertEquals(text(check, R.id.scanResDetail), "88", text(check, R.id.scanResScore));
		assertEquals("检测到2项故障，建议尽快检修", text(check, R.id.scanResDetail));
		assertEquals(9, ((RatingBar) check.findViewById(R.id.scoreBarView)).getProgress());
		assertFalse(shown(screen, R.id.scanCycleLayout));
		// The power and body systems each have one fault, and the chassis count is hidden because
		// it has none.
		assertEquals("1", text(check, R.id.power_count));
		assertEquals("1", text(check, R.id.body_count));
		assertFalse(shown(screen, R.id.chasis_count));
		// The count's parent row is the click target; it opens the fault list titled for the power
		// system.
		Activity faults = open((View) check.findViewById(R.id.power_count).getParent());
		assertTrue(faults instanceof VehicleExamDetailActivity);
		assertEquals("动力系统当前故障", text(faults, R.id.actionbar_title));
		ListView list = (ListView) faults.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		// Each fault row shows its code, its explanation and the points it costs.
		assertTrue(Screens.texts(list.getAdapter().getView(0, null, list)).containsAll(java.util.Arrays.asList("P0301", "背景知识：1缸检测到失火，请检查火花塞与点火线圈", "扣8分")));
		// A system without faults answers with a toast instead of a list.
		click((View) check.findViewById(R.id.chasis_count).getParent());
		assertEquals("暂无底盘系统故障", toast());
		// the body fault is mended: a new check gives 92, 10 stars
		AppBackend.devices.get(DEVICE).getAsJsonArray("faults").remove(1);
		// Restarting shows the scan layout again, and the same wait as in check() then runs the
		// new scan to its end.
		check.findViewById(R.id.btn_startcheck).performClick();
		assertTrue(shown(screen, R.id.scanCycleLayout));
		answered();
		Screens.advance(10500);
		assertEquals("92", text(check, R.id.scanResScore));
		assertEquals(10, ((RatingBar) check.findViewById(R.id.scoreBarView)).getProgress());
		assertFalse(shown(screen, R.id.body_count));
	}

	@Test
	public void healthCheckWithoutDeviceAndInDemoState() throws Exception {
		// An empty device id on vehicle 20001 leaves the car with no bound device.
		AppBackend.vehicles.get("20001").addProperty("deviceId", "");
		Activity main = myCar();
		VehicleDiagnoseActivity check = check(main);
		assertEquals("--", text(check, R.id.scanResScore));
		assertEquals("您还未绑定设备", text(check, R.id.scanResDetail));
		assertTrue(shown(check.getWindow().getDecorView(), R.id.btn_startcheck));
		// the demo (trial) device: the title button does not open the check
		android.preference.PreferenceManager.getDefaultSharedPreferences(main).edit().putString("deviceId", "").putString("deviceStatus", "10").commit();
		click(carTab(main).findViewById(R.id.actionbar_right_btn));
		// getNextStartedActivity returns null, so the click started nothing after check() had
		// taken its intent.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void liveDiagnosticTableWithExplanations() throws Exception {
		// The title button of the health check screen opens the live data table.
		Activity meter = open(check(myCar()).findViewById(R.id.actionbar_right_btn));
		assertTrue(meter instanceof HomeMeterActivity);
		ListView table = (ListView) meter.findViewById(R.id.item_chart_listView);
		// Waits up to twenty seconds of real time for the rows to arrive, then asserts the exact
		// count.
		for (long end = System.currentTimeMillis() + 20000; table.getAdapter().getCount() < 9 && System.currentTimeMillis() < end;)
			Screens.settle();
		assertEquals(1 + 8 + 1, table.getAdapter().getCount()); // header, 8 PIDs, footer
		View header = table.getAdapter().getView(0, null, table);
		assertEquals("检测项目", text(header, R.id.cell_left_text));
		assertEquals("当前值", text(header, R.id.cell_center_text));
		assertEquals("说明", text(header, R.id.cell_right_text));
		View voltage = table.getAdapter().getView(1, null, table);
		assertEquals("控制模块电压", text(voltage, R.id.cell_left_text));
		// Values carry their units: volts here, and a percent sign for the fuel level.
		assertEquals("12.6V", text(voltage, R.id.cell_center_text));
		View fuel = table.getAdapter().getView(8, null, table);
		assertEquals("9%", text(fuel, R.id.cell_center_text)); // below 15%: red
		// The red span starts at the first character of the value; 0xffff0000 is opaque red in
		// ARGB.
		assertEquals(0xffff0000, ((android.text.Spanned) ((TextView) fuel.findViewById(R.id.cell_center_text)).getText())
				.getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
		// The row's explain button opens a dialog titled like the third column's header, whose
		// message describes the item.
		click(fuel.findViewById(R.id.cell_right_button));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("说明", ((TextView) dialog.findViewById(IdRes.alertTitle)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(IdRes.message)).getText().toString().startsWith("燃油液位"));
	}
}
