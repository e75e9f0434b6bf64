/*
 * Shows the bound vehicle's details, lets the user edit them and posts the changes to the server.
 * On create it registers with EventBus, parses the cached vehicle dictionary into brandList, binds
 * the views and, when a vehicleId is stored, requests getVehicleInfo; uiSuccess passes that reply
 * to showVehicleInfo, which fills the text views and narrows seriesList and displacementList to
 * the vehicle's brand and series. The action-bar button toggles edit mode, and while editing, row
 * taps open picker or input screens whose choices come back as EventBus events handled by the
 * onEvent overloads. Saving copies the visible text into the string fields, rejects any empty
 * value, posts modifyVehicleInfo, and on success writes the values into vehicleInfo and
 * SharedPreferences.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.log.JsonParser;
import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.GetVehicleDictionaryBean;
import com.tordalia.v360.bean.GetVehicleDictionaryBean.BrandDate;
import com.tordalia.v360.bean.GetVehicleDictionaryBean.SeriesDate;
import com.tordalia.v360.bean.GetVehicleInfoBean;
import com.tordalia.v360.event.UpdateVehicleEvent;
import com.tordalia.v360.event.VehicleModifyEvent;
import com.tordalia.v360.message.CarDictionary;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆信息
 * 
 */
public class VechileInfoActivity extends BaseActivity {

	/**
	 * Action-bar button whose label switches between "编辑" and "保存" with edit mode; it is hidden
	 * when no vehicle is bound.
	 */
	private TextView rightButton;

	/**
	 * contentScroll and unbindedLayout are shown one at a time, chosen by whether the data store
	 * holds a vehicleId.
	 */
	private ScrollView contentScroll;
	private RelativeLayout unbindedLayout;

	/**
	 * Last getVehicleInfo reply, null until one arrives; it supplies the phone numbers and audit
	 * time sent with each modification and is overwritten after a successful one.
	 */
	private GetVehicleInfoBean vehicleInfo;
	private GetVehicleDictionaryBean dictionaryBean;
	/**
	 * brandList is the whole dictionary; seriesList holds the series of the current brand and
	 * displacementList the displacements of the current series, so both must be re-narrowed
	 * whenever brand or series changes.
	 */
	private List<BrandDate> brandList;
	private List<SeriesDate> seriesList;
	private List<String> displacementList;

	private TextView lpnoText;
	private TextView brandText;
	private TextView seriesText;
	private TextView totalMileText;
	private TextView vinText;
	private TextView engineNumText;
	private TextView displacementText;
	private TextView transmissionText;
	private TextView fuelTypeText;

	/**
	 * Values sent by submitModification; the text-backed ones are filled by collectInputs, while
	 * brandId, seriesId, transmissionType and fuelType are set only from the server reply or
	 * picker events, never from displayed text.
	 */
	private String lpno;
	private String brandId;
	private String brandName;
	private String seriesId;
	private String seriesName;
	private String totalMile;
	private String vin;
	private String engineNum;
	private String displacement;
	private String transmissionType;
	private String fuelType;
	private String foursServiceTel;
	private String insuranceTel;
	private String auditTime;

	/**
	 * Type codes sent to the picker and input screens; the event.type they send back is compared
	 * with these in onEvent(VehicleModifyEvent), which works as case labels because they are
	 * constant fields.
	 */
	private final int typeLpno = 1;
	private final int typeBrand = 2;
	private final int typeSeries = 3;
	private final int typeTotalMile = 4;
	private final int typeVin = 5;
	private final int typeEngineNum = 6;
	private final int typeDisplacement = 7;
	private final int typeTransmission = 8;
	private final int typeFuel = 9;
	/**
	 * True between the first and second right-button taps; row taps do nothing outside edit mode,
	 * and back or the left button leave edit mode instead of closing.
	 */
	public boolean editing = false;

	/**
	 * loadDictionary runs before initViews so brandList is in place before initViews can issue the
	 * vehicle-info request whose reply is shown against it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vechileinfo_activity);
		setTitleText("车辆信息");
		EventBus.getDefault().register(this);
		loadDictionary();
		initViews();
	}

	/**
	 *  根据品牌ID从品牌列表中选择车系列表,并赋值到seriesList
	 */
	private void selectSeriesForBrand(String brandId) {
		// The first brand with an equal brandId wins; if brandList is null or nothing matches,
		// seriesList keeps its previous value rather than being cleared.
		if (brandList != null) {
			for (BrandDate brand : brandList) {
				if (brand.brandId.equals(brandId)) {
					seriesList = brand.seriesList;
					break;
				}
			}
		}
	}

	/**
	 *  选择车系并加载displacement列表,用于显示车辆排量
	 */
	private void applyBrandAndSeries(String brandId, String seriesId) {
		// The series list is narrowed first because loadDisplacements searches seriesList.
		if (brandList != null) {
			selectSeriesForBrand(brandId);
			loadDisplacements(seriesId);
		}
	}

	/**
	 * Codes go into the fields and names into the labels; transmission and fuel labels are found
	 * by position, so if bean.transmissionType equals transmissionCodes[1] the text shows
	 * transmissionLabels[1], and an unknown code leaves the label untouched.
	 */
	private void showVehicleInfo(GetVehicleInfoBean bean) {
		Logger.debug(className, "seriesId =" + bean.seriesId);
		brandId = bean.brandId;
		seriesId = bean.seriesId;
		transmissionType = bean.transmissionType;
		fuelType = bean.fuelType;
		applyBrandAndSeries(bean.brandId, bean.seriesId);
		lpnoText.setText(bean.lpno);
		brandText.setText(bean.brandName);
		seriesText.setText(bean.seriesName);
		totalMileText.setText(bean.totalMile);
		vinText.setText(bean.vin);
		engineNumText.setText(bean.engineNum);
		displacementText.setText(bean.displacement);
		int index = indexOf(bean.transmissionType, CarDictionary.transmissionCodes);
		if (index >= 0) {
			transmissionText.setText(CarDictionary.transmissionLabels[index]);
		}
		index = indexOf(bean.fuelType, CarDictionary.fuelGradeCodes);
		if (index >= 0) {
			fuelTypeText.setText(CarDictionary.fuelGradeLabels[index]);
		}
	}

	/**
	 *  加载所选车系的排量列表,并赋值到全局displacementList
	 * @param seriesId
	 */
	private void loadDisplacements(String seriesId) {
		// The list is reset to null before the search, so an unmatched seriesId leaves
		// displacementList null; with seriesList null the old list stays.
		if (seriesList != null) {
			Logger.debug(className, "sId =" + seriesList.size());
			displacementList = null;
			for (SeriesDate serie : seriesList) {
				Logger.debug(className, "seriesId =" + serie.seriesId);
				if (serie.seriesId.equals(seriesId)) {
					Logger.debug(className, "sId =" + seriesId);
					displacementList = serie.displacementList;
					break;
				}
			}
		}
	}

	/**
	 * Every info row and both unbound-state buttons route to onClick; the text views are bound
	 * before the branch because requestVehicleInfo's reply writes to them.
	 */
	private void initViews() {
		rightButton = (TextView) findView(R.id.actionbar_right_btn);
		contentScroll = (ScrollView) findViewById(R.id.vechile_info);
		unbindedLayout = (RelativeLayout) findViewById(R.id.unbindedlayout);
		rightButton.setOnClickListener(this);
		rightButton.setText("编辑");

		findViewById(R.id.lpon_info).setOnClickListener(this);
		findViewById(R.id.brand_info).setOnClickListener(this);
		findViewById(R.id.series_info).setOnClickListener(this);
		findViewById(R.id.totalMile_info).setOnClickListener(this);
		findViewById(R.id.vin_info).setOnClickListener(this);
		findViewById(R.id.engineNum_info).setOnClickListener(this);
		findViewById(R.id.displacement_info).setOnClickListener(this);
		findViewById(R.id.transmissionType_info).setOnClickListener(this);
		findViewById(R.id.fuelType_info).setOnClickListener(this);
		findViewById(R.id.bindbtn).setOnClickListener(this);
		findViewById(R.id.Buybtn).setOnClickListener(this);

		lpnoText = (TextView) findViewById(R.id.lpon);
		brandText = (TextView) findViewById(R.id.brand);
		seriesText = (TextView) findViewById(R.id.series);
		totalMileText = (TextView) findViewById(R.id.totalMile);
		vinText = (TextView) findViewById(R.id.vin);
		engineNumText = (TextView) findViewById(R.id.engineNum);
		displacementText = (TextView) findViewById(R.id.displacement);
		transmissionText = (TextView) findViewById(R.id.transmissionType);
		fuelTypeText = (TextView) findViewById(R.id.fuelType);
		
		// 判断是否已绑定车辆
		if (!TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
			unbindedLayout.setVisibility(View.GONE);
			contentScroll.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			requestVehicleInfo();
		} else {
			contentScroll.setVisibility(View.GONE);
			unbindedLayout.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The dictionary comes from a JSON string held in the data store, not from the network; its
	 * dataList becomes brandList.
	 */
	private void loadDictionary() {
		// 从dictionaryData加载车辆字典
		dictionaryBean = JsonParser.fromJson(MyApplication.getDataStore().dictionaryData, GetVehicleDictionaryBean.class);
		brandList = dictionaryBean.dataList;
	}

	/**
	 * Relies on collectInputs having filled the fields; the reply arrives in uiSuccess under the
	 * thread name "modifyVehicleInfo".
	 */
	private void submitModification() {
		String request = PackagePostData.modifyVehicleInfo(MyApplication.getDataStore().token, MyApplication.getDataStore().vehicleId, lpno, vin, engineNum, brandId, brandName, seriesId, seriesName,
				displacement, transmissionType, fuelType, totalMile, foursServiceTel, insuranceTel, auditTime);
		showProgress(null);
		postRequest("modifyVehicleInfo", request, BaseBean.class);
	}

	@Override
	public void InterruptNet(String threadName) {
		super.InterruptNet(threadName);
	}

	/**
	 * Linear search returning the first equal position or -1; key must be non-null because
	 * key.equals is called, and for key "B" in {"A","B"} the result is 1.
	 */
	public int indexOf(String key, String[] haystack) {
		for (int i = 0; i < haystack.length; ++i) {
			if (key.equals(haystack[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Trimmed label text replaces brandName and seriesName set by picker events, with the same
	 * content; the three extra values are copied only when vehicleInfo exists and otherwise keep
	 * their earlier values, null at first.
	 */
	public void collectInputs() {
		lpno = lpnoText.getText().toString().trim();
		brandName = brandText.getText().toString().trim();
		seriesName = seriesText.getText().toString().trim();
		totalMile = totalMileText.getText().toString().trim();
		vin = vinText.getText().toString().trim();
		engineNum = engineNumText.getText().toString().trim();
		displacement = displacementText.getText().toString().trim();
		if (vehicleInfo != null) {
			foursServiceTel = vehicleInfo.foursServiceTel;
			insuranceTel = vehicleInfo.insuranceTel;
			auditTime = vehicleInfo.auditTime;
		}
	}

	/**
	 * commit writes synchronously to the default preferences, so the stored vehicle record is
	 * updated before this method returns.
	 */
	public void saveVehicleInfo(GetVehicleInfoBean bean) {
		SharedPreferences preferences = AppPreferences.getDefaultPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("vehicleId", bean.vehicleId);
		editor.putString("lpno", bean.lpno);
		editor.putString("vin", bean.vin);
		editor.putString("engineNum", bean.engineNum);
		editor.putString("brandId", bean.brandId);
		editor.putString("brandName", bean.brandName);
		editor.putString("seriesId", bean.seriesId);
		editor.putString("seriesName", bean.seriesName);
		editor.putString("displacement", bean.displacement);
		editor.putString("transmissionType", bean.transmissionType);
		editor.putString("fuelType", bean.fuelType);
		editor.putString("foursServiceTel", bean.foursServiceTel);
		editor.putString("insuranceTel", bean.insuranceTel);
		editor.putString("totalMile", bean.totalMile);
		editor.commit();
	}

	/**
	 * Cancelling any pending getVehicleInfo keeps one request of that name outstanding; only token
	 * and vehicleId are sent, the other two arguments are null.
	 */
	public void requestVehicleInfo() {
		cancelRequest("getVehicleInfo");
		showProgress(null);
		String body = PackagePostData.getVehicleInfoString(MyApplication.getDataStore().token, null, MyApplication.getDataStore().vehicleId, null);
		netHelper.netPost("getVehicleInfo", MyApplication.baseUrl, body, GetVehicleInfoBean.class);
	}

	/**
	 * setCompoundDrawables draws with the drawable's current bounds, so they are set to its
	 * minimum size first; one drawable instance is shared by all nine labels.
	 */
	public void toggleEditMode() {
		Drawable drawable;
		if (!editing) {
			editing = true;
			rightButton.setText("保存");
			drawable = getResources().getDrawable(R.drawable.in_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			lpnoText.setCompoundDrawables(null, null, drawable, null);
			brandText.setCompoundDrawables(null, null, drawable, null);
			seriesText.setCompoundDrawables(null, null, drawable, null);
			totalMileText.setCompoundDrawables(null, null, drawable, null);
			vinText.setCompoundDrawables(null, null, drawable, null);
			engineNumText.setCompoundDrawables(null, null, drawable, null);
			displacementText.setCompoundDrawables(null, null, drawable, null);
			transmissionText.setCompoundDrawables(null, null, drawable, null);
			fuelTypeText.setCompoundDrawables(null, null, drawable, null);
		} else {
			editing = false;
			rightButton.setText("编辑");
			lpnoText.setCompoundDrawables(null, null, null, null);
			brandText.setCompoundDrawables(null, null, null, null);
			seriesText.setCompoundDrawables(null, null, null, null);
			totalMileText.setCompoundDrawables(null, null, null, null);
			vinText.setCompoundDrawables(null, null, null, null);
			engineNumText.setCompoundDrawables(null, null, null, null);
			displacementText.setCompoundDrawables(null, null, null, null);
			transmissionText.setCompoundDrawables(null, null, null, null);
			fuelTypeText.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.actionbar_left_btn: {
			if (editing) {
				toggleEditMode();
			} else {
				finish();
			}
			break;
		}
		// In edit mode the inputs are validated first; an empty value shows a toast and breaks
		// before toggleEditMode, so the user stays in edit mode. Outside edit mode the tap just
		// enters it. transmissionType and fuelType are checked as codes, not as label text.
		case R.id.actionbar_right_btn: {
			if (editing) {
				collectInputs();
				if (!(TextUtils.isEmpty(lpno) || TextUtils.isEmpty(brandName) || TextUtils.isEmpty(seriesName) || TextUtils.isEmpty(totalMile) || TextUtils.isEmpty(vin)
						|| TextUtils.isEmpty(engineNum) || TextUtils.isEmpty(displacement) || TextUtils.isEmpty(transmissionType) || TextUtils.isEmpty(fuelType))) {
					submitModification();
				} else {
					Toast.makeText(this, "输入不能为空,请填写完整", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			toggleEditMode();
			break;
		}
		case R.id.lpon_info: {
			if (editing) {
				startModifyActivity(typeLpno, "车牌号", lpnoText.getText().toString().trim());
			}
			break;
		}
		// The chosen brand returns as a BrandDate event handled by onEvent.
		case R.id.brand_info: {
			if (editing) {
				intent = new Intent(this, BrandSelectActivity.class);
				startActivity(intent);
			}
			break;
		}
		// Only the current brand's series are offered; the choice returns as a SeriesDate event.
		case R.id.series_info: {
			if (editing) {
				intent = new Intent(this, SelectActivity.class);
				intent.putExtra("Type", typeSeries);
				intent.putExtra("title", "车型");
				intent.putExtra("serieslist", (Serializable) seriesList);
				startActivity(intent);
			}
			break;
		}
		case R.id.totalMile_info: {
			if (editing) {
				startModifyActivity(typeTotalMile, "当前里程", totalMileText.getText().toString().trim());
			}
			break;
		}
		case R.id.vin_info: {
			if (editing) {
				startModifyActivity(typeVin, "vin号", vinText.getText().toString().trim());
			}
			break;
		}
		case R.id.engineNum_info: {
			if (editing) {
				startModifyActivity(typeEngineNum, "发动机号", engineNumText.getText().toString().trim());
			}
			break;
		}
		// Offers the current series' displacements, which may be null if no series matched.
		case R.id.displacement_info: {
			if (editing) {
				intent = new Intent(this, SelectActivity.class);
				intent.putExtra("Type", typeDisplacement);
				intent.putExtra("title", "发动机排量");
				intent.putExtra("displacementList", (Serializable) displacementList);
				startActivity(intent);
			}
			break;
		}
		// No list is passed; the choice returns a VehicleModifyEvent whose index selects the code
		// from CarDictionary.transmissionCodes.
		case R.id.transmissionType_info: {
			if (editing) {
				intent = new Intent(this, SelectActivity.class);
				intent.putExtra("Type", typeTransmission);
				intent.putExtra("title", "变速箱类型");
				startActivity(intent);
			}
			break;
		}
		case R.id.fuelType_info: {
			if (editing) {
				intent = new Intent(this, SelectActivity.class);
				intent.putExtra("Type", typeFuel);
				intent.putExtra("title", "燃油类型");
				startActivity(intent);
			}
			break;
		}
		// The bind and buy buttons work whether or not editing is on.
		case R.id.bindbtn: {
			startActivity(new Intent(this, BindVehicleDeviceActivity.class));
			break;
		}
		case R.id.Buybtn: {
			startActivity(new Intent(this, EquipmentPurchaseActivity.class));
			break;
		}
		default:
			break;
		}

	}

	/**
	 * A new brand resets series to its first entry and displacement to that series' first entry;
	 * for a brand with series [A, B], series A and A's first displacement are shown. If the brand
	 * has no series, the previous series text and seriesId stay.
	 */
	public void onEvent(GetVehicleDictionaryBean.BrandDate date) {
		brandId = date.brandId;
		brandName = date.brandName;
		brandText.setText(brandName);
		selectSeriesForBrand(brandId);
		if (seriesList != null && seriesList.size() > 0) {
			seriesText.setText(seriesList.get(0).seriesName);
			seriesId = seriesList.get(0).seriesId;
			loadDisplacements(seriesList.get(0).seriesId);
			if (displacementList != null && displacementList.size() > 0) {
				displacementText.setText(displacementList.get(0));
				displacement = displacementList.get(0);
			}
		}
	}

	/**
	 * The brand stays; displacement resets to the new series' first entry, or keeps its old text
	 * if the series has none.
	 */
	public void onEvent(GetVehicleDictionaryBean.SeriesDate date) {
		seriesId = date.seriesId;
		seriesName = date.seriesName;
		seriesText.setText(seriesName);
		loadDisplacements(seriesId);
		if (displacementList != null && displacementList.size() > 0) {
			displacementText.setText(displacementList.get(0));
			displacement = displacementList.get(0);
		}
	}

	/**
	 * Fetches the vehicle after a binding; this activity also posts the event itself after a
	 * successful modify, so the record is refetched then too.
	 */
	public void onEvent(UpdateVehicleEvent event) {
		if (!TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
			unbindedLayout.setVisibility(View.GONE);
			contentScroll.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			requestVehicleInfo();
		}
	}

	/**
	 * Text-only types replace just the label; transmission and fuel also map event.index to a code
	 * so the field matches the label. The displacement field is refreshed from its label by
	 * collectInputs at save time.
	 */
	public void onEvent(VehicleModifyEvent event) {
		switch (event.type) {
		case typeLpno:
			lpnoText.setText(event.content);
			break;
		case typeTotalMile:
			totalMileText.setText(event.content);
			break;
		case typeVin:
			vinText.setText(event.content);
			break;
		case typeEngineNum:
			engineNumText.setText(event.content);
			break;
		case typeDisplacement:
			displacementText.setText(event.content);
			break;
		case typeTransmission:
			transmissionText.setText(event.content);
			transmissionType = CarDictionary.transmissionCodes[event.index];
			break;
		case typeFuel:
			fuelTypeText.setText(event.content);
			fuelType = CarDictionary.fuelGradeCodes[event.index];
			break;
		default:
			break;
		}
	}

	@Override
	public void uiError(NetMessageInfo netMessageInfo) {
		super.uiError(netMessageInfo);

	}

	@Override
	public void uiFailure(NetMessageInfo netMessageInfo) {
		super.uiFailure(netMessageInfo);
	}

	@Override
	public void uiFinish(NetMessageInfo netMessageInfo) {
		super.uiFinish(netMessageInfo);
	}

	/**
	 * Replies are dispatched by the thread name given when posting; super runs after handling.
	 */
	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		if ("modifyVehicleInfo".equals(netMessageInfo.threadName)) {// 修改车辆信息
			Logger.debug(className, "result = " + netMessageInfo.responsebean.note);
			// Without an earlier getVehicleInfo reply there is no record to update, so nothing is
			// saved locally or announced.
			if (vehicleInfo != null) {
				EventBus.getDefault().post(new UpdateVehicleEvent());
				// The stored record takes the values just sent, not those fetched before the edit.
				vehicleInfo.lpno = lpno;
				vehicleInfo.brandId = brandId;
				vehicleInfo.brandName = brandName;
				vehicleInfo.seriesId = seriesId;
				vehicleInfo.seriesName = seriesName;
				vehicleInfo.totalMile = totalMile;
				vehicleInfo.vin = vin;
				vehicleInfo.engineNum = engineNum;
				vehicleInfo.displacement = displacement;
				vehicleInfo.transmissionType = transmissionType;
				vehicleInfo.fuelType = fuelType;
				saveVehicleInfo(vehicleInfo);
				ToastUtils.showToast(VechileInfoActivity.this, "修改成功！", Toast.LENGTH_SHORT);
			}
		} else if ("getVehicleInfo".equals(netMessageInfo.threadName)) {
			// The reply is kept for collectInputs and for updating after a later modify.
			vehicleInfo = (GetVehicleInfoBean) netMessageInfo.responsebean;
			if (vehicleInfo != null) {
				showVehicleInfo(vehicleInfo);
			}
		}
		super.uiSuccess(netMessageInfo);
	}

	/**
	 * Back is always consumed, mirroring the left button: leave edit mode first, finish otherwise;
	 * other keys go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (editing) {
				// 如果车辆信息处于编辑状态,点击后退键则转换到不可编辑状态
				toggleEditMode();
			} else
				finish();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * The input screen receives the type, title and current text; its result returns as a
	 * VehicleModifyEvent carrying the same type.
	 */
	private void startModifyActivity(int type, String title, String content) {
		Intent intent = new Intent();
		intent.putExtra("modifyType", type);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.setClass(this, ModifyInfoActivity.class);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info(className, "onDestroy");
		// Pairs with the register in onCreate so events stop reaching this activity once it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

}
