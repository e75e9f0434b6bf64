/*
 * Drives the Me tab's profile screens end to end against AppBackend's users map for user 10001. It
 * covers changing the photo through the gallery or the camera and then the crop step, editing the
 * nickname under its input rules, saving a delivery address with a region picked from wheel
 * dialogs, and the start-up service that caches the region list. Each test signs in through me(),
 * which also keeps the Me tab view for later checks. Results are then read back from toasts, the
 * backend record, MyApplication's data store and the screens that should show them.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordalia.v360.activity.InfoEditNickActivity;
import com.tordalia.v360.activity.SplashActivitys;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.prefs.PreferenceUtils;
import com.tordalia.v360.service.LoadLogisticsAreaListService;
import com.tordalia.v360.util.base64.AddressTextUtils;
import com.tordalia.v360c.lushang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.AppBackend;
import xthird.wheel.widget.views.WheelView;

/** Me tab, profile: J19 photo, J20 nickname, J21 delivery address and the region list's background refresh. */
public class ProfileJobsTest extends AppTestBase {

	/**
	 * Set by me(); the nickname test reads the new name back from this view after the edit screen
	 * has closed.
	 */
	private View meTab;

	/** Signs in, opens the Me tab and taps the row; returns the screen it starts. */
	private Activity me(int row) {
		Activity main = signIn();
		// Tab index 3 is the Me tab; the row tap starts a screen that Screens.next() hands back.
		meTab = showTab(main, 3);
		click(meTab.findViewById(row));
		return Screens.next();
	}

	/** Taps the region row and confirms the picker's first province, city and district. */
	private static void pickRegion(Activity edit) {
		click(edit, R.id.region);
		// No wheel is moved before the confirm button, so each wheel's item 0 is taken; the
		// address tests expect that to give 北京市, 北京市, 东城区.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure));
	}

	@Test
	public void photoFromGalleryOrCameraIsCroppedUploadedAndShown() {
		Activity info = me(R.id.my_info);
		click(info, R.id.my_info_head);
		// The head tap shows a popup window, not a dialog, so it is found through the
		// application's shadow.
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo));
		ShadowActivity shadow = shadowOf(info);
		// Each picker is started for a result; the test takes the pending intent from the shadow
		// and answers it with receiveResult, which runs the activity's onActivityResult.
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Uri picked = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "DCIM/car.jpg"));
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		// The gallery's Uri must be passed straight on as the crop intent's data.
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		// The crop's bitmap comes back in the "data" extra; a 100×100 RGB_565 bitmap is enough for
		// an upload to be made.
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565)));
		// Settling lets the upload request answer before the toast and the backend record are
		// read.
		Screens.settle();
		assertEquals("更换成功！", toast());
		String url = AppBackend.users.get("10001").get("smallAvatarUrl").getAsString();
		// The url argument is the failure message, so a mismatch prints the stored URL; it must
		// lie under /files/upload/, start with the user id and end in .jpeg.
		assertTrue(url, url.endsWith(".jpeg") && url.contains("/files/upload/10001_"));
		assertEquals(url, MyApplication.getDataStore().smallAvatarUrl);
		// the camera's result may carry no Uri: the photo is then read from the file the app named
		Robolectric.setupContentProvider(ParkingJobsTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
		click(info, R.id.my_info_head);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo));
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
		crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop must get the EXTRA_OUTPUT Uri that the app put on the camera intent, which
		// shows it fell back to its own file.
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
	}

	@Test
	public void nicknameIsSavedAndShownOnMe() {
		Activity info = me(R.id.my_info);
		click(info, R.id.info_edit_nick);
		Activity edit = Screens.next();
		type(edit, R.id.info_edit_new_nick, "老王");
		click(edit, R.id.right_btn);
		assertEquals("保存成功！", toast());
		// The edit screen finishes itself after a successful save.
		assertTrue(edit.isFinishing());
		assertEquals("老王", AppBackend.users.get("10001").get("userNickname").getAsString());
		// The new name must show both on the info screen and in the Me tab's setting_phone view,
		// so both refresh without a restart.
		assertEquals("老王", text(info, R.id.textView2));
		assertEquals("老王", ((TextView) meTab.findViewById(R.id.setting_phone)).getText().toString());
	}

	@Test
	public void nicknameTakesNoSymbolsOrSpacesAndTenCharactersAtMost() {
		// Started on its own, because the input filters and the empty check need no signed-in
		// user.
		Activity edit = Screens.start(InfoEditNickActivity.class);
		// A space rejects the whole typed text and leaves the field empty, rather than dropping
		// just the space.
		type(edit, R.id.info_edit_new_nick, "老 王");
		assertEquals("", text(edit, R.id.info_edit_new_nick));
		type(edit, R.id.info_edit_new_nick, "wang#");
		assertEquals("", text(edit, R.id.info_edit_new_nick));
		type(edit, R.id.info_edit_new_nick, "一二三四五六七八九十百千");
		// Twelve characters typed, only the first ten kept.
		assertEquals("一二三四五六七八九十", text(edit, R.id.info_edit_new_nick));
		type(edit, R.id.info_edit_new_nick, "");
		// Saving with an empty field shows a toast and sends nothing.
		click(edit, R.id.right_btn);
		assertEquals("昵称不为空", toast());
	}

	@Test
	public void addressIsSavedWithTheRegionPicked() {
		Activity info = me(R.id.my_info);
		click(info, R.id.address_layout);
		Activity edit = Screens.next();
		type(edit, R.id.receiver, "王五");
		type(edit, R.id.tel, "13900000000");
		pickRegion(edit); // no cached list yet: logisticsAreaList, then the picker
		assertEquals("北京市北京市东城区", text(edit, R.id.region));
		type(edit, R.id.address_detail, "长安街1号");
		click(edit, R.id.actionbar_right_btn);
		assertEquals("保存成功！", toast());
		assertTrue(edit.isFinishing());
		JsonObject user = AppBackend.users.get("10001");
		// The id of the district picked is what is stored as addrAreaId.
		assertEquals("110101", user.get("addrAreaId").getAsString());
		// The stored consignee fields are read through AddressTextUtils.toDisplayText, which must
		// give back exactly the typed text.
		assertEquals("王五", AddressTextUtils.toDisplayText(user.get("consigneeName").getAsString()));
		assertEquals("长安街1号", AddressTextUtils.toDisplayText(user.get("consigneeAddrDetail").getAsString()));
		// The info screen joins the region text and the detail with one space.
		assertEquals("北京市北京市东城区 长安街1号", text(info, R.id.people_address));
		// scrolled to a city with no districts, the region sent is that city
		click(info, R.id.address_layout);
		edit = Screens.next();
		click(edit, R.id.region);
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.wv_address_province)).setCurrentItem(3); // 广东省
		((WheelView) picker.findViewById(R.id.wv_address_city)).setCurrentItem(2); // 东莞市
		click(picker.findViewById(R.id.btn_myinfo_sure));
		// With no district, the region text is just the province followed by the city.
		assertEquals("广东省东莞市", text(edit, R.id.region));
		click(edit, R.id.actionbar_right_btn);
		assertEquals("441900", user.get("addrAreaId").getAsString());
	}

	@Test
	public void addressFieldsAreCheckedInOrder() {
		Activity edit = me(R.id.my_info);
		click(edit, R.id.address_layout);
		edit = Screens.next();
		// The messages are in the order the save checks the fields; each pass taps save, expects
		// the next message and then fills only that field, so each check passes only once its own
		// field has a value.
		String[] notes = { "收货人不能为空！", "联系电话不能为空！", "所在区域不能为空！", "详细地址不能为空！" };
		for (int i = 0; i < notes.length; i++) {
			click(edit, R.id.actionbar_right_btn);
			assertEquals(notes[i], toast());
			if (i == 0)
				type(edit, R.id.receiver, "王五");
			else if (i == 1)
				type(edit, R.id.tel, "13900000000");
			else if (i == 2)
				pickRegion(edit);
		}
		// Every save was refused, so the backend record never got a consignee name.
		assertFalse(AppBackend.users.get("10001").has("consigneeName"));
	}

	@Test
	public void startUpRefreshesTheRegionListInTheBackground() throws InterruptedException {
		Screens.start(SplashActivitys.class); // init announces a region list md5 the app lacks
		Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LoadLogisticsAreaListService.class.getName(), refresh.getComponent().getClassName());
		// The service is not run by itself: a controller is built from the captured intent and
		// given one start with startId 1.
		Robolectric.buildService(LoadLogisticsAreaListService.class, refresh).create().startCommand(0, 1);
		SharedPreferences prefs = AppPreferences.getDefaultPreferences(RuntimeEnvironment.getApplication());
		// The list is fetched and stored off the main thread, so the test polls in real time, up
		// to 200 waits of 25 ms (5 s in all), until the md5 key is written.
		for (int i = 0; i < 200 && prefs.getString("logisticsAreaListMd5", "").isEmpty(); i++)
			Thread.sleep(25);
		// 32 characters is the length of an md5 written as hex.
		assertEquals(32, prefs.getString("logisticsAreaListMd5", "").length());
		// The cached list is kept under the LogisticsArea key and holds the district names the
		// picker shows.
		assertTrue(PreferenceUtils.getLogisticsAreaList(RuntimeEnvironment.getApplication(), "LogisticsArea").contains("东城区"));
		Activity edit = me(R.id.my_info);
		click(edit, R.id.address_layout);
		edit = Screens.next();
		pickRegion(edit); // the picker opens from the cached list
		assertEquals("北京市北京市东城区", text(edit, R.id.region));
	}
}
