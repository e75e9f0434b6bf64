/*
 * Covers the Me tab's vehicle and device screens and the watched-vehicle list reached from
 * tickets. Edits go through ModifyInfoActivity and picker screens, each of which finishes and
 * hands its value back to the screen that opened it. Each test then reads the values back from the
 * backend's vehicles, devices and pecc collections. Tests that change the account's vehicle or
 * device edit the backend user before me() signs in, because sign-in loads them.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordalia.v360.activity.BrandSelectActivity;
import com.tordalia.v360.activity.ChangeDeviceActivity;
import com.tordalia.v360.activity.ModifyInfoActivity;
import com.tordalia.v360.activity.MyTicketActivity;
import com.tordalia.v360.activity.SplashActivitys;
import com.tordalia.v360.activity.VechileDetailEditActivity;
import com.tordalia.v360.fragment.BindThirdStep;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.bean.UserPeccVehicleListBean.VehicleInfo;
import com.tordalia.v360c.lushang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;

import stubserver.AppBackend;

/** Me tab, vehicle and device: J22 bind, J23 vehicle information, J24 device, J25 replace, J26 buy / model check, J45 watched vehicles, J46 delete one. */
public class VehicleJobsTest extends AppTestBase {

	/**
	 * Set by me() and reused by purchaseAndModelCheckPagesOpen to tap a second row; null until
	 * me() runs.
	 */
	private View meTab;

	/** Start-up (vehicle dictionary, init), sign-in, the Me tab's row: returns the screen it starts. */
	private Activity me(int row) {
		Screens.start(SplashActivitys.class);
		Activity main = signIn();
		// Tab 3 is Me; showTab returns that tab's view, whose rows are then clicked.
		meTab = showTab(main, 3);
		click(meTab.findViewById(row));
		return Screens.next();
	}

	/** The demo account without vehicle and device. */
	private static void unbound() {
		JsonObject user = AppBackend.users.get("10001");
		// Empty ids make sign-in load an account with no vehicle or device.
		user.addProperty("vehicleId", "");
		user.addProperty("deviceId", "");
	}

	/** Taps a row that opens ModifyInfoActivity, types the value and saves it. */
	private static void modify(Activity screen, int row, String value) {
		click(screen, row);
		Activity edit = Screens.next();
		type(edit, R.id.mdify_content, value);
		// Saving validates the value and returns it to the screen that opened the editor.
		click(edit, R.id.actionbar_right_btn);
	}

	/** Taps a row that opens a picker, optionally searches, and picks the item at position. */
	private static void pick(Activity screen, int row, String search, int position) {
		click(screen, row);
		Activity picker = Screens.next();
		// The brand picker uses an indexed sticky list; every other picker uses content_list.
		boolean brands = picker instanceof BrandSelectActivity;
		if (search != null)
			type(picker, R.id.searchView, search);
		ListView list = (ListView) picker.findViewById(brands ? R.id.indexstickylistview : R.id.content_list);
		// Positions count from the top of the list.
		list.performItemClick(null, position, position);
		Screens.settle();
		assertTrue(picker.isFinishing());
	}

	private static String field(String vehicleId, String key) {
		return AppBackend.vehicles.get(vehicleId).get(key).getAsString();
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
	}

	@Test
	public void bindVehicleAndDeviceInThreeSteps() throws Exception {
		unbound();
		Activity device = me(R.id.device_info);
		assertEquals(View.VISIBLE, device.findViewById(R.id.unbindedlayout).getVisibility());
		click(device, R.id.bindbtn);
		Activity bind = Screens.next();
		modify(bind, R.id.lpon_info, "粤B12345");
		pick(bind, R.id.brand_info, "本田", 0); // presets 雅阁 and its 2.0L
		modify(bind, R.id.totalMile_info, "3000");
		modify(bind, R.id.vin_info, "LHGCR2650E8000001");
		modify(bind, R.id.engineNum_info, "K24W1234");
		pick(bind, R.id.transmissionType_info, null, 1);
		pick(bind, R.id.fuelType_info, null, 2);
		// Picking position 1 of the transmission list shows the manual type.
		assertEquals("手动(MT)", text(bind, R.id.transmissionType));
		// Registering saves the vehicle and moves on to the device step.
		click(bind, R.id.register);
		type(bind, R.id.device_id, "860000000000002");
		click(bind, R.id.bind);
		assertTrue(bind.findViewById(R.id.completd).isShown());
		// The new vehicle's id is read from the backend user, because the backend assigns it.
		String vehicleId = AppBackend.users.get("10001").get("vehicleId").getAsString();
		assertEquals("粤B12345", field(vehicleId, "lpno"));
		assertEquals("雅阁", field(vehicleId, "seriesName"));
		assertEquals("2.0L", field(vehicleId, "displacement"));
		// Picks store codes: transmission position 1 becomes "1", fuel position 2 becomes "93".
		assertEquals("1", field(vehicleId, "transmissionType"));
		assertEquals("93", field(vehicleId, "fuelType"));
		assertEquals("860000000000002", field(vehicleId, "deviceId"));
		assertEquals("860000000000002", MyApplication.getDataStore().deviceId);
		// the torch lets the camera go while the app is in the background, and is lit again on return
		FeatureInfo flash = new FeatureInfo();
		flash.name = PackageManager.FEATURE_CAMERA_FLASH;
		// The device must report a camera flash, or the torch button does nothing.
		shadowOf(bind.getPackageManager()).addSystemAvailableFeature(flash);
		click(bind, R.id.light_btn);
		assertEquals("点击关闭", text(bind, R.id.note));
		Camera camera = torch(bind);
		// Stopping the activity must release the camera.
		ShadowInstrumentation.getInstrumentation().callActivityOnStop(bind);
		assertTrue(shadowOf(camera).isReleased());
		// On start a new camera is opened, so torch() is read again rather than reusing the
		// released one.
		ShadowInstrumentation.getInstrumentation().callActivityOnStart(bind);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(bind).getParameters().getFlashMode());
		assertEquals("点击关闭", text(bind, R.id.note));
		click(bind, R.id.completd);
		assertTrue(bind.isFinishing());
	}

	/** The camera that the binding's last step holds for its torch. */
	private static Camera torch(Activity bind) throws Exception {
		Field camera = BindThirdStep.class.getDeclaredField("camera");
		camera.setAccessible(true);
		// The field is private, so reflection reads it from the fragment tagged "step3".
		return (Camera) camera.get(((FragmentActivity) bind).getSupportFragmentManager().findFragmentByTag("step3"));
	}

	@Test
	public void bindingTheVehicleAlreadyHeldKeepsItsEditedInformation() {
		// Only the device is cleared, so binding starts from the vehicle the account already
		// holds.
		AppBackend.users.get("10001").addProperty("deviceId", "");
		Activity device = me(R.id.device_info);
		click(device, R.id.bindbtn);
		Activity bind = Screens.next();
		assertEquals("京A12345", text(bind, R.id.lpon));
		modify(bind, R.id.lpon_info, "京A54321");
		click(bind, R.id.register);
		// The edited plate updates the existing vehicle 20001 instead of creating one, and is also
		// saved to preferences.
		assertEquals("京A54321", field("20001", "lpno"));
		assertEquals("京A54321", AppPreferences.getDefaultPreferences(bind).getString("lpno", ""));
	}

	@Test
	public void bindingNeedsEveryVehicleFieldAndADeviceNumber() {
		unbound();
		Activity device = me(R.id.device_info);
		click(device, R.id.bindbtn);
		Activity bind = Screens.next();
		modify(bind, R.id.lpon_info, "粤B12345");
		// Only the plate is filled, so registering is refused.
		click(bind, R.id.register);
		assertEquals("输入不能为空,请填写完整", toast());
		// The refused registration creates no vehicle.
		assertEquals(1, AppBackend.vehicles.size());
		Activity change = Screens.start(ChangeDeviceActivity.class);
		// Binding with the device number left empty is refused.
		click(change, R.id.bind);
		assertEquals("请输入正确的设备编号", toast());
	}

	@Test
	public void vehicleInfoIsShownAndEditedWithThePickers() {
		// Empty VIN and engine number make the first save fail.
		AppBackend.vehicles.get("20001").addProperty("vin", "");
		AppBackend.vehicles.get("20001").addProperty("engineNum", "");
		Activity info = me(R.id.vehicle_info);
		assertEquals("京A12345", text(info, R.id.lpon));
		assertEquals("大众", text(info, R.id.brand));
		assertEquals("自动(AT)", text(info, R.id.transmissionType));
		assertEquals("93#(京92#)", text(info, R.id.fuelType));
		click(info, R.id.actionbar_right_btn); // 编辑
		click(info, R.id.actionbar_right_btn); // 保存 with VIN and engine number empty
		assertEquals("输入不能为空,请填写完整", toast());
		modify(info, R.id.vin_info, "LSVAA4182E2000001");
		modify(info, R.id.engineNum_info, "E1234567");
		pick(info, R.id.brand_info, "本田", 0);
		pick(info, R.id.series_info, null, 1); // 思域
		pick(info, R.id.displacement_info, null, 1); // 1.8L
		pick(info, R.id.transmissionType_info, null, 2);
		pick(info, R.id.fuelType_info, null, 3);
		modify(info, R.id.totalMile_info, "15000");
		click(info, R.id.actionbar_right_btn); // 保存
		assertEquals("修改成功！", toast());
		assertEquals("本田", field("20001", "brandName"));
		assertEquals("思域", field("20001", "seriesName"));
		assertEquals("1.8L", field("20001", "displacement"));
		assertEquals("2", field("20001", "transmissionType"));
		// Fuel position 3 stores "97"; transmission position 2 stores "2", shown as CVT.
		assertEquals("97", field("20001", "fuelType"));
		assertEquals("15000", field("20001", "totalMile"));
		assertEquals("LSVAA4182E2000001", field("20001", "vin"));
		assertEquals("无级变速(CVT)", text(info, R.id.transmissionType));
		// the stored vehicle (ticket queries read it) holds the new values
		assertEquals("LSVAA4182E2000001", MyApplication.getDataStore().vin);
		assertEquals("思域", MyApplication.getDataStore().seriesName);
		assertEquals("15000", MyApplication.getDataStore().totalMile);
	}

	/** ModifyInfoActivity as the vehicle rows start it: modifyType, title, content. */
	private static Activity edit(int modifyType, String content) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyInfoActivity.class);
		// The test uses modifyType 1 for the plate, 4 for mileage, 5 for the VIN and 6 for the
		// engine number.
		return Robolectric.buildActivity(ModifyInfoActivity.class, intent.putExtra("modifyType", modifyType).putExtra("content", content)).setup().get();
	}

	@Test
	public void plateVinEngineAndMileageAreChecked() {
		Activity plate = edit(1, "");
		click(plate, R.id.actionbar_right_btn);
		assertEquals("请输入正确的车牌号！", toast());
		type(plate, R.id.mdify_content, "京A123456789");
		// The field keeps only the first seven characters of the eleven typed.
		assertEquals("京A12345", text(plate, R.id.mdify_content));
		// This VIN has 16 characters, one short of 17.
		click(edit(5, "LSVAA4182E200000"), R.id.actionbar_right_btn);
		assertEquals("请输入正确的vin号！", toast());
		click(edit(6, ""), R.id.actionbar_right_btn);
		assertEquals("请输入正确的发动机号！", toast());
		Activity mileage = edit(4, "");
		click(mileage, R.id.actionbar_right_btn);
		assertEquals("请输入绑定车辆当前里程！", toast());
		// 2000001 is refused and 2000000 accepted, so the upper bound is inclusive.
		type(mileage, R.id.mdify_content, "2000001");
		click(mileage, R.id.actionbar_right_btn);
		assertEquals("当前里程输入不能超过2000000Km！", toast());
		type(mileage, R.id.mdify_content, "2000000");
		click(mileage, R.id.actionbar_right_btn);
		assertTrue(mileage.isFinishing());
	}

	@Test
	public void deviceInformationShowsNumberAndIccid() {
		Activity device = me(R.id.device_info);
		assertEquals("860000000000001", text(device, R.id.device_number));
		assertEquals("89860000000000000001", text(device, R.id.device_number_iccid));
	}

	@Test
	public void deviceIsReplacedByAScannedNumber() {
		Activity device = me(R.id.device_info);
		click(device, R.id.change_carmachine_btn);
		Activity change = Screens.next();
		click(change, R.id.scan);
		ShadowActivity shadow = shadowOf(change);
		Intent scan = shadow.getNextStartedActivityForResult().intent;
		// Returns a scanner result holding the number in SCAN_RESULT, as the scan screen would.
		shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "860000000000002"));
		click(change, R.id.bind);
		// Replacing asks for confirmation first.
		confirm();
		assertEquals("更换成功！", toast());
		assertTrue(change.isFinishing());
		assertEquals("860000000000002", field("20001", "deviceId"));
		// The old device is freed: its userId is emptied.
		assertEquals("", AppBackend.devices.get("860000000000001").get("userId").getAsString());
		// The device screen that is still open shows the new number and its ICCID.
		assertEquals("860000000000002", text(device, R.id.device_number));
		assertEquals("89860000000000000002", text(device, R.id.device_number_iccid));
	}

	@Test
	public void replacingWithTheDeviceAlreadyHeldStillBindsItToTheVehicle() {
		Activity device = me(R.id.device_info);
		click(device, R.id.change_carmachine_btn);
		Activity change = Screens.next();
		// A number the backend does not know is refused after confirming.
		type(change, R.id.device_id, "860000000000009");
		click(change, R.id.bind);
		confirm();
		assertEquals("设备编号不存在，请输入正确的设备编号", toast());
		type(change, R.id.device_id, "860000000000001");
		click(change, R.id.bind);
		confirm(); // result 49: the device is the user's already
		assertEquals("更换成功！", toast());
	}

	@Test
	public void purchaseAndModelCheckPagesOpen() {
		Activity buy = me(R.id.buygid);
		WebView page = (WebView) buy.findViewById(R.id.weblayout);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/purchase.html"));
		// The item scheme is turned into a VIEW intent for the item id, which opens a browser.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "item://520001");
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://h5.m.taobao.com/awp/core/detail.htm?id=520001", browser.getDataString());
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:shop@app.example")); // left to the page
		// meTab still holds the Me tab from me(), so a second row can be tapped without signing in
		// again.
		click(meTab.findViewById(R.id.vechile_matching));
		Activity match = Screens.next();
		assertTrue(shadowOf((WebView) match.findViewById(R.id.weblayout)).getLastLoadedUrl().endsWith("/match.html"));
	}

	@Test
	public void watchedVehiclesAreListedAddedAndSearched() {
		signIn();
		Activity tickets = Screens.start(MyTicketActivity.class);
		click(tickets, R.id.actionbar_right_btn);
		Activity list = Screens.next();
		ListView rows = (ListView) list.findViewById(R.id.album_list);
		// Two rows: the bound vehicle, then one watched vehicle.
		assertEquals(2, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, 1);
		Activity detail = Screens.next();
		assertEquals("京B67890", text(detail, R.id.lpno));
		click(detail, R.id.actionbar_right_btn); // 编辑
		Activity edit = Screens.next();
		assertEquals("京B67890", text(edit, R.id.lpno));
		type(edit, R.id.lpno, "沪D55555");
		click(edit, R.id.save_ok);
		// The edit screen's result goes to the detail screen, which shows the new plate.
		Screens.back(edit, detail);
		assertEquals("沪D55555", text(detail, R.id.lpno));
		assertEquals(1, AppBackend.pecc.size());
		assertEquals("沪D55555", AppBackend.pecc.get(0).get("lpno").getAsString());
		// The detail screen must be finishing before its result is passed to the list.
		detail.finish();
		Screens.back(detail, list);
		// The list reloads row 1 with the edited plate.
		assertEquals("沪D55555", ((VehicleInfo) rows.getAdapter().getItem(1)).lpno);
		assertEquals("添加", text(list, R.id.actionbar_right_btn));
		click(list, R.id.actionbar_right_btn);
		Activity add = Screens.next();
		type(add, R.id.lpno, "沪C11111");
		type(add, R.id.vin, "LFV2A21K9F3000003");
		type(add, R.id.enginNumber, "G1234567");
		click(add, R.id.save_ok);
		Screens.back(add, list);
		assertEquals("沪C11111", ((VehicleInfo) rows.getAdapter().getItem(2)).lpno);
		// A newly added watched vehicle is stored under the signed-in user.
		assertEquals("10001", AppBackend.pecc.get(1).get("userId").getAsString());
		// The row view is built directly from the adapter to reach its search button.
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("查询", ((TextView) row.findViewById(R.id.search)).getText().toString());
		click(row.findViewById(R.id.search));
		assertEquals(MyTicketActivity.class.getName(), Screens.next().getClass().getName());
	}

	@Test
	public void watchedVehicleIsDeletedButTheBoundOneHasNoDelete() {
		// A second watched vehicle, recdId "2", so one remains after the delete.
		JsonObject other = new JsonObject();
		other.addProperty("recdId", "2");
		other.addProperty("userId", "10001");
		other.addProperty("lpno", "沪C11111");
		AppBackend.pecc.add(other);
		signIn();
		click(Screens.start(MyTicketActivity.class), R.id.actionbar_right_btn);
		Activity list = Screens.next();
		ListView rows = (ListView) list.findViewById(R.id.album_list);
		rows.performItemClick(null, 0, 0);
		// Row 0 is the bound vehicle, and its detail screen shows no delete button.
		assertFalse(shown(Screens.next().getWindow().getDecorView(), R.id.delete));
		rows.performItemClick(null, 1, 1);
		Activity detail = Screens.next();
		click(detail, R.id.delete);
		detail.finish();
		Screens.back(detail, list);
		// The deleted entry is gone, leaving recdId "2".
		assertEquals(1, AppBackend.pecc.size());
		assertEquals("2", AppBackend.pecc.get(0).get("recdId").getAsString());
		// Still two rows: the bound vehicle and the remaining watched one.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("沪C11111", ((VehicleInfo) rows.getAdapter().getItem(1)).lpno);
	}

	@Test
	public void watchedVehicleNeedsAValidPlateVinAndEngineNumber() {
		Activity add = Screens.start(VechileDetailEditActivity.class);
		// Parallel arrays: each input row is paired with the message it must produce, checked in
		// order: empty plate, bad plate, empty VIN, empty engine number.
		int[] notes = { R.string.no_data_vehicleno, R.string.lpno_error, R.string.no_data_vehiclevin, R.string.no_data_engineno };
		String[][] input = { { "", "", "" }, { "京12345", "", "" }, { "京A12345", "", "" }, { "京A12345", "LFV2A21K9F3000003", "" } };
		for (int i = 0; i < notes.length; i++) {
			type(add, R.id.lpno, input[i][0]);
			type(add, R.id.vin, input[i][1]);
			type(add, R.id.enginNumber, input[i][2]);
			click(add, R.id.save_ok);
			assertEquals(add.getString(notes[i]), toast());
		}
		// No attempt saved anything, so only the seeded watched vehicle remains.
		assertEquals(1, AppBackend.pecc.size());
	}
}
