/*
 * Form fragment that collects a vehicle's plate, brand, series, mileage, VIN, engine number,
 * displacement, transmission and fuel, then registers a new vehicle or modifies the current one.
 * onAttach registers with EventBus and parses the vehicle dictionary. When the data store holds a
 * vehicle id, it also fetches that vehicle to fill the form. Row taps open editing or picker
 * screens, and edits come back as VehicleModifyEvent, BrandDate or SeriesDate events that update
 * the views, the ids and the cascading brand, series and displacement lists. On the register tap,
 * collectInputs reads the views and every field must be non-empty; uiSuccess then saves the result
 * to preferences and posts SecondStepEvent.
 */
package com.tordalia.v360.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.log.JsonParser;
import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.activity.BrandSelectActivity;
import com.tordalia.v360.activity.ModifyInfoActivity;
import com.tordalia.v360.activity.SelectActivity;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.bean.GetVehicleDictionaryBean;
import com.tordalia.v360.bean.GetVehicleDictionaryBean.BrandDate;
import com.tordalia.v360.bean.GetVehicleDictionaryBean.SeriesDate;
import com.tordalia.v360.bean.GetVehicleInfoBean;
import com.tordalia.v360.bean.RegisterVehicleBean;
import com.tordalia.v360.event.SecondStepEvent;
import com.tordalia.v360.event.VehicleModifyEvent;
import com.tordalia.v360.message.CarDictionary;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BindFirstStep extends BaseFragment implements View.OnClickListener {
	private String logTag = "BiandFirstStep";
	private TextView lpnoView;
	private TextView brandView;
	private TextView seriesView;
	private TextView totalMileView;
	private TextView vinView;
	private TextView engineNumView;
	private TextView displacementView;
	private TextView transmissionTypeView;
	private TextView fuelTypeView;

	private Button registerButton;

	/**
	 * Parsed from the data store's dictionary JSON in loadDictionary; only its dataList is used
	 * afterwards.
	 */
	private GetVehicleDictionaryBean vehicleDictionary;

	/**
	 * Cascading lists: brandList comes from the dictionary, selectBrand narrows seriesList to one
	 * brand's series, and selectSeries narrows displacementList to one series' displacements.
	 */
	private List<BrandDate> brandList;
	private List<SeriesDate> seriesList;
	private List<String> displacementList;

	/**
	 * Form values sent in requests; collectInputs refreshes the text-based ones from the views on
	 * each register tap.
	 */
	private String lpno;

	private String brandName;
	private String seriesName;
	private String totalMile;

	private String vin;
	private String engineNum;
	private String displacement;
	/**
	 * These hold CarDictionary codes rather than the labels shown, set by showVehicleInfo or
	 * onEvent(VehicleModifyEvent); collectInputs never reads them from the views.
	 */
	private String transmissionType;
	private String fuelType;

	/**
	 * Dictionary ids for the chosen brand and series, set from loaded info or from BrandDate and
	 * SeriesDate events, and sent in both requests.
	 */
	private String brandId;
	private String seriesId;

	/**
	 * Field type codes sent as the modifyType or Type extra and matched against
	 * VehicleModifyEvent.type; being final with constant initializers lets them serve as case
	 * labels in that handler.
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
	 * Not on the form: collectInputs copies them from vehicleInfo so a request resends them, and
	 * they are null until collectInputs runs with a vehicleInfo present.
	 */
	private String foursServiceTel;
	private String insuranceTel;
	private String auditTime;
	/**
	 * Record shown or last saved: set from the getVehicleInfo response or built after
	 * registration, and updated in place after a modification.
	 */
	private GetVehicleInfoBean vehicleInfo;

	/**
	 * Opens ModifyInfoActivity with the field type, a title and the current text;
	 * onEvent(VehicleModifyEvent) applies edits keyed by the same type values.
	 */
	private void startModifyActivity(int type, String title, String content) {
		Intent intent = new Intent();
		intent.putExtra("modifyType", type);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.setClass(getActivity(), ModifyInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * Row containers get the click listener, while the inner TextViews hold the values that
	 * collectInputs later reads.
	 */
	private void bindViews(View view) {
		findView(view, R.id.lpon_info).setOnClickListener(this);
		findView(view, R.id.brand_info).setOnClickListener(this);
		findView(view, R.id.series_info).setOnClickListener(this);
		findView(view, R.id.totalMile_info).setOnClickListener(this);

		findView(view, R.id.vin_info).setOnClickListener(this);
		findView(view, R.id.engineNum_info).setOnClickListener(this);
		findView(view, R.id.displacement_info).setOnClickListener(this);
		findView(view, R.id.transmissionType_info).setOnClickListener(this);
		findView(view, R.id.fuelType_info).setOnClickListener(this);

		lpnoView = (TextView) findView(view, R.id.lpon);
		brandView = (TextView) findView(view, R.id.brand);
		seriesView = (TextView) findView(view, R.id.series);
		totalMileView = (TextView) findView(view, R.id.totalMile);
		vinView = (TextView) findView(view, R.id.vin);
		engineNumView = (TextView) findView(view, R.id.engineNum);
		displacementView = (TextView) findView(view, R.id.displacement);
		transmissionTypeView = (TextView) findView(view, R.id.transmissionType);
		fuelTypeView = (TextView) findView(view, R.id.fuelType);

		registerButton = (Button) findView(view, R.id.register);
		registerButton.setOnClickListener(this);
	}

	/**
	 * The brand must be selected before the series, because selectSeries searches the seriesList
	 * that selectBrand sets; nothing happens before the dictionary is loaded.
	 */
	private void refreshSelection(String brandId, String seriesId) {
		if (brandList != null) {
			selectBrand(brandId);
			selectSeries(seriesId);
		}
	}

	/**
	 * Stores ids and codes in fields, rebuilds the series and displacement lists, and fills the
	 * views; brand and series names go only to the views, where collectInputs picks them up.
	 */
	private void showVehicleInfo(GetVehicleInfoBean info) {
		Logger.debug(logTag, "seriesId =" + info.seriesId);
		brandId = info.brandId;
		seriesId = info.seriesId;
		transmissionType = info.transmissionType;
		fuelType = info.fuelType;
		refreshSelection(info.brandId, info.seriesId);

		lpnoView.setText(info.lpno);
		brandView.setText(info.brandName);
		seriesView.setText(info.seriesName);
		totalMileView.setText(info.totalMile);
		vinView.setText(info.vin);
		engineNumView.setText(info.engineNum);
		displacementView.setText(info.displacement);

		// Transmission and fuel arrive as codes and are shown through the label at the same index
		// in the parallel CarDictionary array; an unknown code (index -1) leaves the view's text
		// unchanged.
		int index = this.indexOf(info.transmissionType, CarDictionary.transmissionCodes);
		if (index >= 0) {
			transmissionTypeView.setText(CarDictionary.transmissionLabels[index]);
		}

		index = this.indexOf(info.fuelType, CarDictionary.fuelGradeCodes);
		if (index >= 0) {
			fuelTypeView.setText(CarDictionary.fuelGradeLabels[index]);
		}
	}

	/**
	 * Searches linearly by id; on no match, or without a brand list, seriesList keeps its previous
	 * value.
	 */
	private void selectBrand(String brandId) {
		if (brandList != null) {
			for (BrandDate brandDate : brandList) {
				if (brandDate.brandId.equals(brandId)) {
					seriesList = brandDate.seriesList;
					break;
				}
			}
		}
	}

	/**
	 * Parses the JSON on every attach, so the lists reflect the data store's current dictionary
	 * string.
	 */
	private void loadDictionary() {
		vehicleDictionary = JsonParser.parse(MyApplication.getDataStore().dictionaryData, GetVehicleDictionaryBean.class);
		brandList = vehicleDictionary.dataList;
	}

	/**
	 * displacementList is cleared before the search, so a series id absent from seriesList leaves
	 * no stale list; without a seriesList it is left untouched.
	 */
	private void selectSeries(String seriesId) {
		if (seriesList != null) {
			Logger.debug(logTag, "sId =" + seriesList.size());
			displacementList = null;
			for (SeriesDate seriesDate : seriesList) {
				Logger.debug(logTag, "seriesId =" + seriesDate.seriesId);
				if (seriesDate.seriesId.equals(seriesId)) {
					Logger.debug(logTag, "sId =" + seriesId);
					displacementList = seriesDate.displacementList;
					break;
				}
			}
		}
	}

	/**
	 * Sends the token and user id with the form values; the "registerVehicle" tag routes the
	 * RegisterVehicleBean response to uiSuccess.
	 */
	private void registerVehicle() {
		String strReqPostData = null;
		strReqPostData = PackagePostData.registerVehicle(MyApplication.getDataStore().token, MyApplication.getDataStore().userId, lpno,
				brandId,
				seriesId, totalMile, vin, engineNum, displacement, transmissionType, fuelType,
				foursServiceTel, insuranceTel, auditTime);

		showProgress(null);
		postRequest("registerVehicle", strReqPostData, RegisterVehicleBean.class);
	}

	/**
	 * Unlike registration, this targets the data store's vehicleId and also sends the brand and
	 * series names; the "modifyVehicleInfo" tag routes the reply to uiSuccess.
	 */
	private void modifyVehicle() {
		String strReqPostData = PackagePostData.modifyVehicleInfo(MyApplication.getDataStore().token, MyApplication.getDataStore().vehicleId, lpno,
				vin, engineNum, brandId, brandName, seriesId, seriesName, displacement, transmissionType, fuelType, totalMile, foursServiceTel, insuranceTel, auditTime);

		showProgress(null);
		postRequest("modifyVehicleInfo", strReqPostData, BaseBean.class);
	}

	@Override
	public void InterruptNet(String tag) {
		super.InterruptNet(tag);
	}

	/**
	 * Registration here is paired with unregister in onDestroy. The dictionary loads before the
	 * fetch so that refreshSelection can build the lists when the response arrives.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.info(logTag, "onAttach");
		EventBus.getDefault().register(this);
		loadDictionary();

		if (!TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
			fetchVehicleInfo();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bind_first_step, null);
		bindViews(view);
		return view;
	}

	/**
	 * Picker rows pass the current seriesList or displacementList, which may be null, as
	 * Serializable extras; the transmission and fuel pickers get only a type and a title.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.lpon_info:
			startModifyActivity(typeLpno, "车牌号", lpnoView.getText().toString().trim());
			break;
		case R.id.brand_info:
			// The brand screen gets no list; onEvent(BrandDate) applies a chosen brand.
			startActivity(new Intent(getActivity(), BrandSelectActivity.class));
			break;
		case R.id.series_info:
			intent = new Intent(getActivity(), SelectActivity.class);
			intent.putExtra("Type", typeSeries);
			intent.putExtra("title", "车型");
			intent.putExtra("serieslist", (java.io.Serializable) seriesList);
			startActivity(intent);
			break;
		case R.id.totalMile_info:
			startModifyActivity(typeTotalMile, "当前里程", totalMileView.getText().toString().trim());
			break;
		case R.id.vin_info:
			startModifyActivity(typeVin, "vin号", vinView.getText().toString().trim());
			break;
		case R.id.engineNum_info:
			startModifyActivity(typeEngineNum, "发动机号", engineNumView.getText().toString().trim());
			break;
		case R.id.displacement_info:
			intent = new Intent(getActivity(), SelectActivity.class);
			intent.putExtra("Type", typeDisplacement);
			intent.putExtra("title", "发动机排量");
			intent.putExtra("displacementList", (java.io.Serializable) displacementList);
			startActivity(intent);
			break;
		case R.id.transmissionType_info:
			intent = new Intent(getActivity(), SelectActivity.class);
			intent.putExtra("Type", typeTransmission);
			intent.putExtra("title", "变速箱类型");
			startActivity(intent);
			break;
		case R.id.fuelType_info:
			intent = new Intent(getActivity(), SelectActivity.class);
			intent.putExtra("Type", typeFuel);
			intent.putExtra("title", "燃油类型");
			startActivity(intent);
			break;
		case R.id.register:
			// Must run first so the fields hold the current view text before they are checked and
			// sent.
			collectInputs();

			// All nine values must be non-empty; transmissionType and fuelType are checked as
			// codes, so they pass only after loaded info or a picker event has set them.
			if (!TextUtils.isEmpty(lpno) && !TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(seriesName) && !TextUtils.isEmpty(totalMile) && !TextUtils.isEmpty(vin)
					&& !TextUtils.isEmpty(engineNum)
					&& !TextUtils.isEmpty(displacement) && !TextUtils.isEmpty(transmissionType) && !TextUtils.isEmpty(fuelType)) {

				// Without a current vehicle id the vehicle is registered, otherwise it is modified
				if (TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
					registerVehicle();
				} else {
					modifyVehicle();
				}

			} else {
				Toast.makeText(getActivity(), "输入不能为空,请填写完整", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the first index whose entry equals string, or -1; for example, a code equal to
	 * strings[2] gives 2. string must be non-null because equals is called on it.
	 */
	public int indexOf(String string, String[] strings) {
		int index = -1;
		for (int i = 0; i < strings.length; i++) {
			String str = strings[i];
			if (string.equals(str)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Skips work when the fragment is detached. Picking a series rebuilds displacementList and
	 * defaults the displacement to its first entry; an empty list leaves the previous displacement
	 * shown.
	 */
	public void onEvent(SeriesDate date) {
		if (getActivity() != null) {
			seriesId = date.seriesId;
			seriesName = date.seriesName;
			seriesView.setText(date.seriesName);

			selectSeries(date.seriesId);
			if (displacementList != null && displacementList.size() > 0) {
				displacementView.setText(displacementList.get(0));
				displacement = displacementList.get(0);
			}
		}
	}

	/**
	 * Picking a brand cascades: the series defaults to the brand's first series and the
	 * displacement to that series' first entry. For a brand with series A and B, where A lists 1.6
	 * and 2.0, the form shows A and 1.6.
	 */
	public void onEvent(BrandDate date) {
		if (getActivity() != null) {
			brandId = date.brandId;
			brandName = date.brandName;
			brandView.setText(date.brandName);
			selectBrand(date.brandId);

			if (seriesList != null && seriesList.size() > 0) {
				seriesView.setText(seriesList.get(0).seriesName);
				seriesId = seriesList.get(0).seriesId;

				selectSeries(seriesList.get(0).seriesId);
				if (displacementList != null && displacementList.size() > 0) {
					displacementView.setText(displacementList.get(0));
					displacement = displacementList.get(0);
				}
			}
		}
	}

	/**
	 * Writes the record to the default preferences under one key per field; commit writes
	 * synchronously.
	 */
	public void saveVehicleInfo(GetVehicleInfoBean info) {
		SharedPreferences pre = AppPreferences.getDefaultPreferences(getActivity());
		SharedPreferences.Editor editor = pre.edit();

		editor.putString("vehicleId", info.vehicleId);
		editor.putString("lpno", info.lpno);
		editor.putString("vin", info.vin);
		editor.putString("engineNum", info.engineNum);
		editor.putString("brandId", info.brandId);
		editor.putString("brandName", info.brandName);
		editor.putString("seriesId", info.seriesId);
		editor.putString("seriesName", info.seriesName);
		editor.putString("displacement", info.displacement);
		editor.putString("transmissionType", info.transmissionType);
		editor.putString("fuelType", info.fuelType);
		editor.putString("foursServiceTel", info.foursServiceTel);
		editor.putString("insuranceTel", info.insuranceTel);
		editor.putString("totalMile", info.totalMile);
		editor.commit();
	}

	/**
	 * Gives the record the values on the form; its vehicle id stays.
	 */
	private void fillVehicleInfo(GetVehicleInfoBean info) {
		info.lpno = lpno;
		info.brandId = brandId;
		info.brandName = brandName;
		info.seriesId = seriesId;
		info.seriesName = seriesName;
		info.totalMile = totalMile;
		info.vin = vin;
		info.engineNum = engineNum;
		info.displacement = displacement;
		info.transmissionType = transmissionType;
		info.fuelType = fuelType;
	}

	/**
	 * Dispatches on the tag given when each request was made, then always hands the result to the
	 * base class.
	 */
	@Override
	public void uiSuccess(NetMessageInfo result) {
		SecondStepEvent event = new SecondStepEvent();
		if ("registerVehicle".equals(result.threadName)) {
			//获取到车辆注册的id，注册成功
			RegisterVehicleBean bean = (RegisterVehicleBean) result.responsebean;

			// Builds a fresh record from the returned id and the form values, saves it and posts
			// the id for the next step; a null bean posts nothing.
			if (bean != null) {
				Logger.debug(logTag, "vehicleId = " + bean.vehicleId);
				vehicleInfo = new GetVehicleInfoBean();
				vehicleInfo.vehicleId = bean.vehicleId;
				fillVehicleInfo(vehicleInfo);

				saveVehicleInfo(vehicleInfo);

				event.vehicleId = bean.vehicleId;
				EventBus.getDefault().post(event);
			}
		} else if ("modifyVehicleInfo".equals(result.threadName)) {
			BaseBean bean = (BaseBean) result.responsebean;

			Logger.debug(logTag, "result = " + bean.note);

			// Modification keeps the current vehicle id. The loaded record takes the edited values
			// before it is saved.
			event.vehicleId = MyApplication.getDataStore().vehicleId;
			// Without a loaded record nothing is saved, but the step event is still posted.
			if (vehicleInfo != null) {
				fillVehicleInfo(vehicleInfo);
				saveVehicleInfo(vehicleInfo);
			}

			EventBus.getDefault().post(event);
		} else if ("getVehicleInfo".equals(result.threadName)) {
			// Kept for later modifications and for collectInputs, which copies its phone and audit
			// fields.
			vehicleInfo = (GetVehicleInfoBean) result.responsebean;
			if (vehicleInfo != null) {
				showVehicleInfo(vehicleInfo);
			}
		}
		super.uiSuccess(result);
	}

	/**
	 * Text fields only update their views, which collectInputs reads on submit. For transmission
	 * and fuel, the label goes to the view and the code at event.index goes to the field, so index
	 * must lie within that CarDictionary code array.
	 */
	public void onEvent(VehicleModifyEvent event) {
		if (getActivity() != null) {
			switch (event.type) {
			case typeLpno:
				lpnoView.setText(event.content);
				break;
			case typeTotalMile:
				totalMileView.setText(event.content);
				break;
			case typeVin:
				vinView.setText(event.content);
				break;
			case typeEngineNum:
				engineNumView.setText(event.content);
				break;
			case typeDisplacement:
				displacementView.setText(event.content);
				break;
			case typeTransmission:
				transmissionTypeView.setText(event.content);
				transmissionType = CarDictionary.transmissionCodes[event.index];
				break;

			case typeFuel:
				fuelTypeView.setText(event.content);
				fuelType = CarDictionary.fuelGradeCodes[event.index];
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Transmission and fuel are not read here because their views show labels while the requests
	 * need codes. Without vehicleInfo, the phone and audit fields keep whatever they held.
	 */
	public void collectInputs() {
		lpno = lpnoView.getText().toString().trim();
		brandName = brandView.getText().toString().trim();
		seriesName = seriesView.getText().toString().trim();
		totalMile = totalMileView.getText().toString().trim();

		vin = vinView.getText().toString().trim();
		engineNum = engineNumView.getText().toString().trim();
		displacement = displacementView.getText().toString().trim();

		if (vehicleInfo != null) {
			foursServiceTel = vehicleInfo.foursServiceTel;
			insuranceTel = vehicleInfo.insuranceTel;
			auditTime = vehicleInfo.auditTime;
		}
	}

	@Override
	public void uiFailure(NetMessageInfo result) {
		super.uiFailure(result);
	}

	@Override
	public void uiError(NetMessageInfo result) {
		super.uiError(result);
	}

	@Override
	public void uiFinish(NetMessageInfo result) {
		super.uiFinish(result);
	}

	/**
	 * Unregisters in onDestroy rather than onDetach; the getActivity checks in the handlers skip
	 * events that arrive while the fragment is detached.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info(logTag, "onDestroy");
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Cancels any pending getVehicleInfo request so only one response fills the form, then posts
	 * directly through netHelper with the tag that uiSuccess matches.
	 */
	public void fetchVehicleInfo() {
		cancelRequest("getVehicleInfo");
		showProgress(null);
		String strReqPostData = PackagePostData.getVehicleInfoString(MyApplication.getDataStore().token, null, MyApplication.getDataStore().vehicleId, null);
		netHelper.netPost("getVehicleInfo", MyApplication.baseUrl, strReqPostData, GetVehicleInfoBean.class);
	}
}
