/*
 * Reaches the points, message-settings, feedback, share and help screens from the Me tab and
 * checks them against what the backend stores. The message tests preload the user's off types on
 * the backend before signing in, then toggle rows and read the backend's array back. Tapping the
 * maintenance type on opens a mileage dialog that enter() fills. A seeded ledger gives a balance
 * of 1003 over four entries.
 */
package com.tordalia.v360;

import static com.tordalia.v360.MessageJobsTest.me;
import static com.tordalia.v360.MessageJobsTest.open;
import static com.tordalia.v360.MessageJobsTest.row;
import static com.tordalia.v360.MessageJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordalia.v360.activity.SplashActivitys;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360c.lushang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppBackend;

/** J28 points, J29 message settings and maintenance mileage, J30 feedback, J31 share, J32 help pages. */
public class SettingsJobsTest extends AppTestBase {

	/** Me → 我的积分: balance and the ledger newest first; a pull reloads both. */
	@Test
	public void pointsBalanceAndHistory() {
		Activity screen = open(me(signIn()), R.id.my_integral_info);
		ListView list = (ListView) screen.findViewById(R.id.my_integral_list);
		assertEquals("1003", text(screen.getWindow().getDecorView(), R.id.my_integral));
		assertEquals(4, rows(list));
		assertEquals("每日签到", text(row(list, 0), R.id.reward_style));
		assertEquals("+1000", text(row(list, 3), R.id.reward_total));
		// Turns a copy of ledger entry 3 into a 300-point expense on the same day at 23:59.
		// substring(0, 11) keeps the date and its trailing space, which makes this the newest
		// entry and row 0.
		JsonObject spent = AppBackend.ledger.get(3).deepCopy();
		spent.addProperty("integralSymbol", "EXPEND");
		spent.addProperty("integralTypeWord", "兑换商品");
		spent.addProperty("integralValue", 300);
		spent.addProperty("dateTime", spent.get("dateTime").getAsString().substring(0, 11) + "23:59");
		AppBackend.ledger.add(spent);
		// A second copy, of entry 0, whose time is replaced by a bare day.
		JsonObject dayOnly = AppBackend.ledger.get(0).deepCopy();
		dayOnly.addProperty("dateTime", "2015-03-02"); // no time: shown as sent
		AppBackend.ledger.add(dayOnly);
		MessageJobsTest.pull(list);
		// 1003 becomes 1703, a change of +700: the -300 expense plus the 1000 points of the copied
		// entry 0.
		assertEquals("1703", text(screen.getWindow().getDecorView(), R.id.my_integral));
		assertEquals("-300", text(row(list, 0), R.id.reward_total));
		// Six rows now; the entry with only a day sorts last, at index 5, and keeps its text
		// unchanged.
		assertEquals("2015-03-02", text(row(list, 5), R.id.reward_time));
	}

	/** 设置 → 消息设置: a toggle sends every type switched off; 保养 on first asks for the mileage. */
	@Test
	public void alarmSettingsAndMaintenanceMileage() {
		ListView list = alarmTypes("2", "8");
		assertTrue(toggle(list, 0).isChecked());
		assertFalse(toggle(list, 1).isChecked());
		click(toggle(list, 0));
		// The whole list of off types is sent and replaces the backend's array: row 0's type joins
		// "2" and "8".
		assertEquals("[\"1\",\"8\",\"2\"]", offTypes());
		click(toggle(list, 2));
		// Row 2 is type "2"; switching it on drops it from the list and then opens the mileage
		// dialog.
		assertEquals("[\"1\",\"8\"]", offTypes());
		enter("5000");
		assertEquals("设置成功", toast());
		// The mileage is saved both on the backend vehicle and in the app's data store.
		assertEquals("5000", AppBackend.vehicles.get("20001").get("totalMile").getAsString());
		assertEquals("5000", MyApplication.getDataStore().totalMile);
	}

	@Test
	public void toggleRevertedWhenTheServerRefuses() {
		ListView list = alarmTypes();
		// With no off types, maintenance starts on, so no dialog asks for a mileage even though it
		// is unset.
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // 保养 on, mileage unset: opening asks nothing
		// Clearing the tokens makes the next request fail as if the session ended.
		AppBackend.tokens.clear(); // the session ends on the server
		click(toggle(list, 0));
		assertTrue(ShadowToast.showedToast("设置失败"));
		// On failure the toggle goes back to on and nothing reaches the backend.
		assertTrue(toggle(list, 0).isChecked());
		assertEquals("[]", offTypes());
	}

	/** On the demo (trial) device the list shows, but a toggle is refused and nothing is sent. */
	@Test
	public void demoDeviceSeesTheSettingsButCannotChangeThem() {
		Activity settings = settings();
		// An empty device id with status "10" is what marks the account as the demo device here.
		AppPreferences.getDefaultPreferences(settings).edit().putString("deviceId", "").putString("deviceStatus", "10").commit();
		ListView list = (ListView) open(settings, R.id.action_msg).findViewById(R.id.message_set_list);
		click(toggle(list, 0));
		assertEquals("体验账号不能修改", toast());
		assertEquals("[]", offTypes());
	}

	/** The mileage takes 1 to 6 digits; a refused one asks again, cancel leaves 保养 off. */
	@Test
	public void maintenanceMileageBounds() {
		ListView list = alarmTypes("2");
		click(toggle(list, 2));
		enter("");
		assertEquals("请输入保养里程", toast());
		// Seven digits is one too many; the dialog stays open to ask again.
		enter("1234567");
		assertEquals("保养里程格式不正确", toast());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Cancel leaves "2" in the off list and the vehicle's mileage at its seeded 12680.
		click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals("[\"2\"]", offTypes());
		assertFalse(toggle(list, 2).isChecked());
		assertEquals("12680", AppBackend.vehicles.get("20001").get("totalMile").getAsString());
	}

	/** 设置 → 意见反馈: empty text is refused; the text is stored with the account. */
	@Test
	public void sendFeedback() {
		Activity screen = open(settings(), R.id.menu_feedback);
		// Pressing send with the text box empty only shows a toast.
		click(screen, R.id.actionbar_right_btn);
		assertEquals("请输入反馈内容", toast());
		type(screen, R.id.feedback_edit, "导航很好用");
		click(screen, R.id.actionbar_right_btn);
		assertEquals("提交成功，感谢您的反馈", toast());
		// A successful send finishes the feedback screen.
		assertTrue(screen.isFinishing());
		JsonObject stored = AppBackend.feedback.get(0);
		assertEquals("导航很好用", stored.get("content").getAsString());
		assertEquals(PHONE, stored.get("userName").getAsString());
		assertEquals("10001", stored.get("userId").getAsString());
	}

	/** 设置 → 分享: a chooser for a text share of the app's share page (from init). */
	@Test
	public void shareTheApp() {
		// Starting the splash screen first runs init, which supplies the share page address.
		Screens.start(SplashActivitys.class);
		Activity settings = settings();
		click(settings, R.id.menu_share);
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("http://app.example/files/share.html", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** 设置 → 常见问题, 服务条款 (from init), 关于 with the version and the hotline call. */
	@Test
	public void helpPages() {
		Screens.start(SplashActivitys.class);
		Activity settings = settings();
		// The questions page is built from baseUrl, while the terms page comes from init.
		assertEquals(MyApplication.baseUrl + "/qa.html", url(open(settings, R.id.menu_commonquestionanswer)));
		assertEquals("http://app.example/files/terms.html", url(open(settings, R.id.menu_service_apps)));
		Activity about = open(settings, R.id.menu_about);
		assertEquals("车主助手 " + ServerConfig.appVersion + " 版本", text(about.getWindow().getDecorView(), R.id.shelp_version));
		click(about, R.id.tel);
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	private Activity settings() {
		// Signs in afresh on each call and opens the Me tab's settings row.
		return open(me(signIn()), R.id.set_info);
	}

	private static String url(Activity web) {
		// Reads back the last URL the screen's WebView was asked to load.
		return shadowOf((WebView) web.findViewById(R.id.weblayout)).getLastLoadedUrl();
	}

	/** The message settings list, with these types switched off on the server and the mileage unset. */
	private ListView alarmTypes(String... off) {
		JsonArray types = new JsonArray();
		for (String t : off)
			types.add(t);
		// Set before settings() signs in, so the app reads these off types when the list opens.
		AppBackend.users.get("10001").add("msgOffTypes", types);
		Activity settings = settings();
		// "0.0" is the stored mileage the app treats as unset.
		AppPreferences.getDefaultPreferences(settings).edit().putString("totalMile", "0.0").commit();
		return (ListView) open(settings, R.id.action_msg).findViewById(R.id.message_set_list);
	}

	private static ToggleButton toggle(ListView list, int i) {
		// getChildAt indexes the row views currently attached, which equal data rows only while
		// the list is unscrolled.
		return (ToggleButton) list.getChildAt(i).findViewById(R.id.my_toogle);
	}

	private static String offTypes() {
		// The backend's array as JSON text, for example ["1","8"].
		return AppBackend.users.get("10001").get("msgOffTypes").toString();
	}

	/** Types the mileage into the dialog and confirms. */
	private static void enter(String mileage) {
		// The latest dialog must be the mileage dialog; any other dialog would lack setting_edit.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.setting_edit)).setText(mileage);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}
}
