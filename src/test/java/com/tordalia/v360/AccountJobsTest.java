/*
 * Walks the account screens end to end under Robolectric: splash and help pages, sign-in,
 * registration, password reset and change, and sign-out. The tests check toasts, preferences and
 * the backend's users, tokens and push bindings. Screens are driven through the base class helpers
 * and Screens, which start, advance and settle them. SMS codes arrive as a real platform
 * broadcast. Activities passed through open are destroyed after each test.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.attrs.IdRes;
import com.tordalia.oxygen.log.Encryptor;
import com.tordalia.v360.activity.ChangePasswordActivity;
import com.tordalia.v360.activity.LoginActivity;
import com.tordalia.v360.activity.MainHelpPagerActivity;
import com.tordalia.v360.activity.MainTabActivity;
import com.tordalia.v360.activity.RegisterActivity;
import com.tordalia.v360.activity.SettingActivity;
import com.tordalia.v360.activity.SplashActivitys;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.prefs.InitConfig;
import com.tordalia.v360c.lushang.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;

import stubserver.AppBackend;

/** J1-J7: start-up, update, sign in, register, reset, change password, sign out. */
public class AccountJobsTest extends AppTestBase {
	/**
	 * NEW is a number with no seeded account. IMEI is the device id given to the telephony shadow,
	 * and the backend keys push bindings by it.
	 */
	static final String NEW = "13900000001", IMEI = "860000000000009";
	/**
	 * Screens to destroy in close. Only those passed through open are tracked.
	 */
	final List<Activity> opened = new ArrayList<Activity>();

	/** The system ends the screens of a test, so none stays subscribed to events or broadcasts. */
	@After
	public void close() {
		for (Activity a : opened)
			if (a != null && !a.isDestroyed())
				ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(a);
	}

	<T extends Activity> T open(T activity) {
		// Returns its argument, so a call can wrap Screens.next() inline.
		opened.add(activity);
		return activity;
	}

	@Test
	public void startShowsHelpThenSignsInWithStoredAccount() {
		// Set before the splash starts, because the push binding asserted at the end is keyed by
		// this device id.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		SplashActivitys splash = Screens.start(SplashActivitys.class);
		Activity help = Screens.next();
		ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
		// The enter button sits on the last help page, so the pager jumps there first.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		click(help, R.id.btn_in);
		Screens.back(help, splash);
		// Two simulated seconds let the splash finish waiting and open sign-in.
		Screens.advance(2000);
		assertTrue(Screens.next() instanceof LoginActivity);
		// Start-up has stored the init answer: the terms address, the dictionary data and an open
		// id.
		assertTrue(InitConfig.getPrefs(splash).getString("termsUrl", "").endsWith("terms.html"));
		assertTrue(prefs().getString("dictionaryData", "").contains("dataList"));
		assertTrue(prefs().getString("openId", "").length() > 0);
		open(signIn());
		// A second start with the stored account skips sign-in and goes straight to the tabs. The
		// backend then holds two tokens, one for each sign-in.
		Screens.start(SplashActivitys.class);
		assertTabs(open(Screens.next()));
		assertEquals(2, AppBackend.tokens.size());
		assertEquals("10001", AppBackend.pushes.get(IMEI));
		assertEquals("10001", AppBackend.tokens.get(MyApplication.getDataStore().token));
	}

	@Test
	public void helpPagesComeBackWhenTheScreenIsRecreated() {
		// setup() creates, starts and resumes the activity in one call.
		ActivityController<MainHelpPagerActivity> help = Robolectric.buildActivity(MainHelpPagerActivity.class).setup();
		ViewPager pager = (ViewPager) help.get().findViewById(R.id.pager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		Screens.settle();
		// recreate() tears the activity down and rebuilds it from saved state; the rebuilt
		// screen's only text must be the last page's button.
		help.recreate();
		Screens.settle();
		assertEquals(Arrays.asList("立即体验"), Screens.texts(help.get()));
	}

	@Test
	public void updateDownloadsTheApkForTheInstaller() {
		// The backend reports version 9.0, so the splash shows the update dialog.
		AppBackend.setVersion("9.0", "0");
		Screens.start(SplashActivitys.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(s(R.string.update_new_version), text(dialog.findViewById(IdRes.message)));
		dialog.findViewById(IdRes.button1).performClick();
		Intent install = null;
		// Polls at most 50 steps of 100 ms, five simulated seconds in all, and skips started
		// intents that are not the installer's view intent.
		for (int i = 0; i < 50 && (install == null || !Intent.ACTION_VIEW.equals(install.getAction())); i++) {
			Screens.advance(100);
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file's size must equal the size announced in the init config.
		assertEquals(InitConfig.getPrefs(dialog.getContext()).getString("fileSize", ""), "" + new File(install.getData().getPath()).length());
		assertEquals(s(R.string.downed), toast());
	}

	@Test
	public void signInOpensTheFourTabs() {
		assertTabs(open(signIn()));
		assertEquals("10001", AppBackend.tokens.get(MyApplication.getDataStore().token));
		// The password is stored encrypted, so it is compared through Encryptor rather than as a
		// literal.
		assertEquals(Encryptor.encrypt(PASSWORD), prefs().getString("passWord", ""));
		assertEquals(PHONE, prefs().getString("phonenum", ""));
	}

	@Test
	public void signInChecksPhoneAndPassword() {
		LoginActivity login = Screens.start(LoginActivity.class);
		// Checks run in order: the phone first, then the password, then the server's verdict. A
		// ten-digit number is rejected just like an empty one.
		click(login, R.id.login);
		assertEquals(s(R.string.error_tele_phone), toast());
		type(login, R.id.phone, "1380000000");
		click(login, R.id.login);
		assertEquals(s(R.string.error_tele_phone), toast());
		type(login, R.id.phone, PHONE);
		click(login, R.id.login);
		assertEquals(s(R.string.input_password), toast());
		type(login, R.id.password, "000000");
		click(login, R.id.login);
		// A wrong password shows the server's note as it stands and issues no token.
		assertEquals("密码错误", toast());
		assertTrue(AppBackend.tokens.isEmpty());
	}

	@Test
	public void registerFillsTheSmsCodeAndSignsIn() throws Exception {
		click(Screens.start(LoginActivity.class), R.id.actionbar_right_btn);
		Activity reg = open(Screens.next());
		assertTrue(String.valueOf(reg), reg instanceof RegisterActivity);
		type(reg, R.id.phone, NEW);
		// Requesting a code makes the backend record one for NEW, which lastCode then reads back.
		click(reg, R.id.register_check_code_button);
		assertEquals(s(R.string.receive_check_code_and_wait), toast());
		// The screen takes the code out of the incoming SMS and fills the code field by itself.
		sms(AppBackend.lastCode(NEW));
		assertEquals(AppBackend.lastCode(NEW), text(reg.findViewById(R.id.checkcode)));
		click(reg, R.id.next);
		type(reg, R.id.password, "abcdef");
		click(reg, R.id.register);
		assertTabs(open(Screens.next()));
		// The new account is found through the session token: the token gives the user id, and the
		// id gives the user record.
		JsonObject user = AppBackend.users.get(AppBackend.tokens.get(MyApplication.getDataStore().token));
		assertEquals(NEW, user.get("mobile").getAsString());
		assertEquals(Encryptor.encrypt("abcdef"), user.get("password").getAsString());
	}

	@Test
	public void registerChecksPhoneCodeAgreementAndPassword() {
		Activity reg = open(Screens.start(RegisterActivity.class));
		// Each click checks one more field: phone, then code, then agreement, then the password on
		// the second step.
		click(reg, R.id.register_check_code_button);
		assertEquals(s(R.string.error_tele_phone), toast());
		type(reg, R.id.phone, "139");
		click(reg, R.id.next);
		assertEquals(s(R.string.error_tele_phone), toast());
		type(reg, R.id.phone, NEW);
		click(reg, R.id.next);
		assertEquals(s(R.string.empty_check_code), toast());
		type(reg, R.id.checkcode, "123456");
		// The agreement toggle starts on, so the first click turns it off and the second turns it
		// back on.
		click(reg, R.id.register_server_rule_togglebutton);
		click(reg, R.id.next);
		assertEquals(s(R.string.no_read_service_rule), toast());
		click(reg, R.id.register_server_rule_togglebutton);
		click(reg, R.id.next);
		// Toggling switches the password field to visible text.
		click(reg, R.id.register_see_passwd_toggle);
		EditText password = (EditText) reg.findViewById(R.id.password);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		// Five characters are refused on the device. Six pass and reach the server, which rejects
		// a code it never issued.
		type(reg, R.id.password, "12345");
		click(reg, R.id.register);
		assertEquals(s(R.string.error_passwd_note), toast());
		type(reg, R.id.password, "123456");
		click(reg, R.id.register);
		assertEquals("验证码错误", toast());
		// Only the seeded account exists, so no user was created.
		assertEquals(1, AppBackend.users.size());
	}

	@Test
	public void resetPasswordWithTheSmsCode() throws Exception {
		click(Screens.start(LoginActivity.class), R.id.forget_pass);
		Activity find = open(Screens.next());
		type(find, R.id.phone, PHONE);
		click(find, R.id.register_check_code_button);
		// The code arrives by SMS as in registration, and a successful reset returns to sign-in.
		sms(AppBackend.lastCode(PHONE));
		click(find, R.id.next);
		type(find, R.id.password, "654321");
		click(find, R.id.register);
		assertEquals(s(R.string.reset_pwd_succ), toast());
		assertTrue(Screens.next() instanceof LoginActivity);
		// User 10001 is the account signed in with PHONE throughout these tests.
		assertEquals(Encryptor.encrypt("654321"), AppBackend.users.get("10001").get("password").getAsString());
	}

	@Test
	public void changePasswordSignsOutToLogin() {
		open(signIn());
		click(Screens.start(SettingActivity.class), R.id.menu_changepassword);
		Activity change = Screens.next();
		type(change, R.id.old_pw, PASSWORD);
		type(change, R.id.new_pw, "abc123");
		// Success ends the session: the screen returns to sign-in, every token is revoked, and the
		// stored password becomes the new one in encrypted form.
		click(change, R.id.btn_save);
		assertEquals(s(R.string.change_password_succ), toast());
		assertTrue(Screens.next() instanceof LoginActivity);
		assertEquals(Encryptor.encrypt("abc123"), AppBackend.users.get("10001").get("password").getAsString());
		assertEquals(Encryptor.encrypt("abc123"), prefs().getString("passWord", ""));
		assertTrue(AppBackend.tokens.isEmpty());
	}

	@Test
	public void changePasswordChecksOldAndNew() {
		open(signIn());
		Activity change = Screens.start(ChangePasswordActivity.class);
		// Checks run in order: old password given, new password given, new password at least six
		// characters, then the old one checked by the server.
		click(change, R.id.btn_save);
		assertEquals(s(R.string.old_word_passwd), toast());
		type(change, R.id.old_pw, "000000");
		click(change, R.id.btn_save);
		assertEquals(s(R.string.new_word_passwd), toast());
		type(change, R.id.new_pw, "abc12");
		click(change, R.id.btn_save);
		assertEquals(s(R.string.new_word_passwd_error), toast());
		type(change, R.id.new_pw, "abc123");
		click(change, R.id.btn_save);
		assertEquals("原密码错误", toast());
		assertEquals(Encryptor.encrypt(PASSWORD), AppBackend.users.get("10001").get("password").getAsString());
	}

	@Test
	public void signOutEndsTheSession() {
		open(signIn());
		String token = MyApplication.getDataStore().token;
		click(Screens.start(SettingActivity.class), R.id.exit);
		// Confirms the sign-out dialog; settling lets the logout request and the screen change
		// run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertTrue(Screens.next() instanceof LoginActivity);
		assertTrue(!AppBackend.tokens.containsKey(token));
		// The null default tells a missing key from an emptied one, since sign-out leaves the key
		// holding an empty string.
		assertEquals("", prefs().getString("passWord", null));
	}

	/** An SMS from the service number as the system hands it over: a GSM SMS-DELIVER PDU with UCS-2 text. */
	static void sms(String code) throws Exception {
		// UTF-16BE bytes are the UCS-2 form of the text. The body length is cast into a single
		// header byte, so the body must stay within 255 bytes.
		byte[] body = ("【ESOP】600秒内有效，验证码：" + code).getBytes("UTF-16BE");
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0, 4, 11, (byte) 0x81, 0x20, 0x55, 0x55, 0x05, 0x01, (byte) 0xF0, 0, 8, 0x52, 1, 1, 0, 0, 0, 0, (byte) body.length });
		pdu.write(body);
		// Delivered as the platform SMS_RECEIVED broadcast with a one-element pdus array in 3GPP
		// format. Settling lets the open screen handle it.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp"));
		Screens.settle();
	}

	static void assertTabs(Activity main) {
		assertTrue(main instanceof MainTabActivity);
		List<String> texts = Screens.texts(main);
		// The failure message lists every text found, which shows what the screen did display.
		for (int tab : new int[] { R.string.tab_home, R.string.tab_mycar, R.string.tab_mall, R.string.tab_mine })
			assertTrue(texts.toString(), texts.contains(s(tab)));
	}

	/**
	 * The app's default preferences, which hold the phonenum and passWord values written at
	 * sign-in.
	 */
	static SharedPreferences prefs() {
		return AppPreferences.getDefaultPreferences(RuntimeEnvironment.getApplication());
	}

	static String s(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String text(Object view) {
		return ((TextView) view).getText().toString();
	}
}
