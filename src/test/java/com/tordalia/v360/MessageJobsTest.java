/*
 * Tests the vehicle message list reached from the Me tab and the background poll that turns new
 * messages into notifications. The list helpers treat the ListView as an XListView whose adapter
 * puts a header at position 0 and the 查看更多 footer last, so rows() subtracts 2 and row(i) shifts by
 * one. message() builds new backend messages as deep copies of seeded ones, and read() counts
 * backend messages flagged read to check that the list marks what it shows. The notification test
 * re-arms the poll through a boot broadcast, then fires the alarm and runs MessageService by hand
 * with fetch(), since Robolectric only records the service start.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordalia.v360.activity.MessageActivity;
import com.tordalia.v360.base.WebContainerActivity;
import com.tordalia.v360.service.MessageService;
import com.tordalia.v360c.lushang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.AppBackend;

/** J27 the vehicle message list, J38 background message notifications. */
public class MessageJobsTest extends AppTestBase {

	/** Me → 车辆消息: 20 a page, newest first, icon by type; load-more appends, a pull reloads page 0. */
	@Test
	public void messageListPagesAndRefreshes() {
		// 20 copies of seeded message 0 are added to the seeded ones; the list then shows its
		// first 20, and load-more later brings the total to 26.
		for (int i = 0; i < 20; i++)
			AppBackend.messages.add(message(0, 17, "点火" + i));
		Activity screen = open(me(signIn()), R.id.vehicle_message);
		ListView list = (ListView) screen.findViewById(R.id.my_list);
		assertEquals(20, rows(list));
		// Every message shown is marked read in the backend, so the read count follows the rows.
		assertEquals(20, read());
		assertEquals("检测到发动机故障码P0301，请尽快检修", text(row(list, 0), R.id.message_info));
		assertEquals(R.drawable.message_type1, icon(row(list, 0)));
		assertEquals(R.drawable.msg_default_icon, icon(row(list, 1)));
		assertEquals(R.drawable.message_type17, icon(row(list, 2)));
		click(footer(list));
		assertEquals(26, rows(list));
		assertEquals(26, read());
		JsonObject late = message(5, 9, "设备已断电");
		// The copy's time keeps its first 11 characters and gets 23:59:59 as the rest, so it sorts
		// first in the date the copy keeps.
		late.addProperty("time", late.get("time").getAsString().substring(0, 11) + "23:59:59");
		AppBackend.messages.add(late);
		pull(list);
		// A pull reloads page 0 rather than appending, so the count drops back to 20 instead of
		// growing to 27.
		assertEquals(20, rows(list));
		assertEquals("设备已断电", text(row(list, 0), R.id.message_info));
		assertEquals(R.drawable.message_type9, icon(row(list, 0)));
	}

	@Test
	public void emptyListShowsTheNote() {
		AppBackend.messages.clear();
		Activity screen = open(me(signIn()), R.id.vehicle_message);
		assertTrue(Screens.texts(screen).contains("暂无安全信息!"));
	}

	/** Signed in (alarm re-armed at boot), every 2 minutes each new message becomes one notification. */
	@Test
	public void notificationsEveryTwoMinutes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000042");
		// The device id is set both in the shadowed TelephonyManager and in
		// MyApplication.deviceId, so code reading either sees the same one.
		MyApplication.deviceId = "860000000000042"; // the IMEI read at start-up
		signIn();
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Cancelling the sign-in alarm first means the next scheduled alarm can only be one the
		// boot receiver sets.
		am.cancel(shadowOf(am).peekNextScheduledAlarm().operation); // a reboot drops alarms
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Screens.settle();
		// 2 × 60 × 1000 = 120000 ms between polls.
		assertEquals(2 * 60 * 1000, shadowOf(am).peekNextScheduledAlarm().interval);
		// The first poll turns the seeded messages into 6 notifications; after one more message
		// the next poll reaches 7, so messages already notified do not come again.
		fetch(am, 6);
		AppBackend.messages.add(message(5, 9, "设备已断电"));
		NotificationManager nm = fetch(am, 7);
		Notification off = notification(nm, "设备已断电");
		assertEquals("消息提醒", shadowOf(off).getContentTitle());
		// Waiting a little longer shows that no late notification arrives beyond the 7.
		Thread.sleep(300);
		assertEquals(7, shadowOf(nm).size());
		// A promotion notification opens its web page in the web container.
		notification(nm, "新一批代驾优惠券已上线，快来领取").contentIntent.send();
		Screens.settle();
		Activity web = Screens.next();
		assertTrue(web instanceof WebContainerActivity);
		assertTrue(Screens.texts(web).contains("抢优惠券"));
		assertTrue(shadowOf((WebView) web.findViewById(R.id.weblayout)).getLastLoadedUrl().endsWith("/files/coupons.html"));
		// A device message notification opens the message list instead.
		off.contentIntent.send();
		Screens.settle();
		assertTrue(Screens.next() instanceof MessageActivity);
	}

	/** Fires the alarm; the service started asks for new messages; waits for count notifications. */
	private static NotificationManager fetch(AlarmManager am, int count) throws InterruptedException {
		ShadowAlarmManager alarms = shadowOf(am);
		// Firing the alarm only records the service start; the service is then built from that
		// intent and given one start command.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(MessageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls up to 200 × 25 ms = 5 s for the notifications posted from the service's background
		// work.
		for (int i = 0; i < 200 && shadowOf(nm).size() < count; i++)
			Thread.sleep(25);
		assertEquals(count, shadowOf(nm).size());
		return nm;
	}

	/**
	 * Finds a notification by its content text and fails with that text when none matches.
	 */
	private static Notification notification(NotificationManager nm, String text) {
		for (Notification n : shadowOf(nm).getAllNotifications())
			if (text.equals(shadowOf(n).getContentText()))
				return n;
		throw new AssertionError(text);
	}

	/** A message for the demo device, a copy of seeded message i with another type and text. */
	private static JsonObject message(int i, int type, String text) {
		// deepCopy leaves the seeded message as it was; the empty pushed array means the copy
		// starts as not pushed.
		JsonObject m = AppBackend.messages.get(i).deepCopy();
		m.addProperty("msgType", type);
		m.addProperty("msg", text);
		m.add("pushed", new JsonArray());
		return m;
	}

	private static int read() {
		int n = 0;
		for (JsonObject m : AppBackend.messages)
			n += m.get("read").getAsBoolean() ? 1 : 0;
		return n;
	}

	/** The main screen switched to the Me tab. */
	static Activity me(Activity main) {
		// Walks the main screen's content: its first child's second child is taken as the tab bar,
		// and that bar's fourth child as the Me tab.
		ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		click(((ViewGroup) root.getChildAt(1)).getChildAt(3));
		return main;
	}

	static Activity open(Activity from, int id) {
		click(from, id);
		return Screens.next();
	}

	/** Rows of an XListView (without its header and footer). */
	static int rows(ListView list) {
		// Minus the XListView's header and footer.
		return list.getAdapter().getCount() - 2;
	}

	static View row(ListView list, int i) {
		// Position i + 1 skips the header.
		return list.getAdapter().getView(i + 1, null, list);
	}

	private static int icon(View row) {
		// The type icon is set as the row's background, so its source resource id identifies the
		// message type.
		return shadowOf(row.findViewById(R.id.img_type).getBackground()).getCreatedFromResId();
	}

	/** The XListView's "查看更多" footer. */
	static View footer(ListView list) {
		// The last adapter position is the footer; its first child is what the load-more tap goes
		// to.
		return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	/** Pulls the list down past its header and lets go. */
	static void pull(ListView list) {
		// Down at y 100, move to y 500, up at y 500, all at x 50: a 400 px drag that carries the
		// list past its header, so releasing triggers a refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 500 }, { MotionEvent.ACTION_UP, 500 } })
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
		Screens.settle();
	}
}
