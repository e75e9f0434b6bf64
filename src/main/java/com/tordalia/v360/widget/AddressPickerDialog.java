/*
 * Shows a dialog with three linked wheels for province, city and district, built from a flat JSON
 * list of areas passed to the constructor. onCreate parses that list into areaMap, keyed by each
 * item's parentAreaId. It then calls selectProvince, selectCity and selectDistrict in that order,
 * so each level starts from the first child of the level above. The wheel listener classes in this
 * package write the package-private lists, adapters and selected names and ids directly,
 * rebuilding the lower wheels when an upper one changes. The confirm button reports the three
 * names and the deepest non-empty selected id to the callback.
 */
package com.tordalia.v360.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.bean.LogisticsAreaListBean;
import com.tordalia.v360.bean.LogisticsAreaListBean.LogisticsAreaItem;
import com.tordalia.v360.kaolafm.util.GsonUtils;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xthird.wheel.widget.views.WheelView;

public class AddressPickerDialog extends Dialog implements View.OnClickListener {

	private WheelView provinceWheel;
	WheelView cityWheel;
	WheelView districtWheel;
	private View container;
	private TextView sureButton;
	private TextView cancelButton;
	ArrayList<LogisticsAreaItem> provinces;
	ArrayList<LogisticsAreaItem> cities;
	ArrayList<LogisticsAreaItem> districts;
	AreaWheelAdapter provinceAdapter;
	AreaWheelAdapter cityAdapter;
	AreaWheelAdapter districtAdapter;
	String selectedProvince;
	String selectedCity;
	String selectedDistrict;
	String selectedProvinceId;
	String selectedCityId;
	String selectedDistrictId;
	private AddressPickerCallback listener;
	/**
	 * Children grouped by parent id; the top level is whatever is stored under the key "0", which
	 * selectProvince reads.
	 */
	Map<String, ArrayList<LogisticsAreaItem>> areaMap = new HashMap<String, ArrayList<LogisticsAreaItem>>();
	/**
	 * Sizes passed to setTextSize by highlightWheelItems: the item whose text matches the
	 * selection gets selectedTextSize, every other item gets normalTextSize.
	 */
	int selectedTextSize = 14;
	int normalTextSize = 12;
	Context context;
	private String areaJson;

	public AddressPickerDialog(Context context, String areaJson) {
		super(context, R.style.dialog);
		this.context = context;
		this.areaJson = areaJson;
	}

	/**
	 * Groups every parsed item under its parentAreaId, keeping list order within each group. For
	 * example, items A (parent 0), B (parent A) and C (parent 0) give {"0": [A, C], "A": [B]}. It
	 * returns false when parsing yields null or no data list, and onCreate then stops before
	 * building the wheels. Existing groups are appended to, so parsing twice into the same map
	 * would duplicate entries.
	 */
	private boolean parseAreas(String body) {
		LogisticsAreaListBean areaBean = GsonUtils.fromJson(body, LogisticsAreaListBean.class);
		ArrayList<LogisticsAreaItem> tmpList;
		if (null != areaBean && areaBean.data != null) {
			int size = areaBean.data.size();
			Logger.info("LogisticsAreaList", "size = " + size);
			for (int i = 0; i < size; i++) {
				LogisticsAreaItem areaItem = areaBean.data.get(i);
				tmpList = areaMap.get(areaItem.parentAreaId);
				if (tmpList == null) {
					tmpList = new ArrayList<LogisticsAreaListBean.LogisticsAreaItem>();
				}
				tmpList.add(areaItem);
				// Putting the list back is a no-op for an existing key but is required for a list
				// created just above.
				areaMap.put(areaItem.parentAreaId, tmpList);
			}
			return true;
		}
		return false;
	}

	/**
	 * If nothing has parent "0", provinces stays null and the province fields keep their previous
	 * values.
	 */
	public void selectProvince() {
		provinces = areaMap.get("0");
		if (provinces != null && provinces.size() > 0) {
			selectedProvince = provinces.get(0).areaName;
			selectedProvinceId = provinces.get(0).areaId;
		}
	}

	public void setOnAddressSelectListener(AddressPickerCallback listener) {
		this.listener = listener;
	}

	/**
	 * 改变滚轮列表中项目的高亮状况
	 * 
	 * @param selectedText
	 *            当前选中项的文字
	 */

	public void highlightWheelItems(String selectedText, AreaWheelAdapter adapter) {

		// Only the views the adapter currently holds are touched; selectedText must be non-null
		// because equals is called on it.
		ArrayList<View> list = adapter.getTextViews();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) list.get(i);
			if (selectedText.equals(textvew.getText().toString())) {
				textvew.setTextSize(selectedTextSize);
			} else {
				textvew.setTextSize(normalTextSize);
			}
		}
	}

	/**
	 * Needs provinces set by selectProvince first; it uses the first province's children, which is
	 * the same item whose id selectProvince stored.
	 */
	public void selectCity() {
		if (provinces != null && provinces.size() > 0) {
			cities = areaMap.get(provinces.get(0).areaId);
			if (cities != null && cities.size() > 0) {
				selectedCity = cities.get(0).areaName;
				selectedCityId = cities.get(0).areaId;
			}
		}
	}

	public void selectDistrict() {
		if (cities != null && cities.size() > 0) {
			districts = areaMap.get(cities.get(0).areaId);
			if (districts != null && districts.size() > 0) {
				selectedDistrict = districts.get(0).areaName;
				selectedDistrictId = districts.get(0).areaId;
			}
		}

	}

	@Override
	public void onClick(View view) {
		// Id precedence is district, then city, then province, and empty strings count as unset.
		// For example, a city whose district list is empty (district id null) sends the city id.
		if (view == sureButton) {
			if (null != listener) {
				String areaId = null;

				if (!TextUtils.isEmpty(selectedDistrictId)) {
					areaId = selectedDistrictId;
					Logger.debug("dataL", "district_areaId");
				} else if (!TextUtils.isEmpty(selectedCityId)) {
					areaId = selectedCityId;
					Logger.debug("dataL", "city_areaId");
				} else {
					areaId = selectedProvinceId;
					Logger.debug("dataL", "province_areaId");
				}
				Logger.debug("data", "areaId = " + areaId);
				listener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict, areaId);
			}
		} else if (view != cancelButton) {
			if (view == container) {
				return;
			}
			dismiss();
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dialog_pick_address);
		provinceWheel = (WheelView) findViewById(R.id.wv_address_province);
		cityWheel = (WheelView) findViewById(R.id.wv_address_city);
		districtWheel = (WheelView) findViewById(R.id.wv_address_district);
		container = findViewById(R.id.ly_myinfo_changeaddress_child);
		sureButton = (TextView) findViewById(R.id.btn_myinfo_sure);
		cancelButton = (TextView) findViewById(R.id.btn_myinfo_cancel);
		container.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Views and click listeners are wired before parsing, so with unparseable JSON the dialog
		// still shows, with empty wheels and working buttons.
		if (!parseAreas(areaJson)) {
			return;
		}
		selectProvince();
		selectCity();
		selectDistrict();
		provinceAdapter = new AreaWheelAdapter(AddressPickerDialog.this, context, provinces, 0, selectedTextSize, normalTextSize);
		provinceWheel.setVisibleItems(5);
		provinceWheel.setViewAdapter(provinceAdapter);
		cityAdapter = new AreaWheelAdapter(AddressPickerDialog.this, context, cities, 0, selectedTextSize, normalTextSize);
		cityWheel.setVisibleItems(5);
		cityWheel.setViewAdapter(cityAdapter);

		districtAdapter = new AreaWheelAdapter(AddressPickerDialog.this, context, districts, 0, selectedTextSize, normalTextSize);
		districtWheel.setVisibleItems(5);
		districtWheel.setViewAdapter(districtAdapter);

		// Listeners are added only after all three adapters exist, because they read the adapters
		// through this dialog.
		provinceWheel.addChangingListener(new ProvinceChangeListener(AddressPickerDialog.this));

		provinceWheel.addScrollingListener(new ProvinceScrollListener(AddressPickerDialog.this));

		cityWheel.addChangingListener(new CityChangeListener(AddressPickerDialog.this));

		cityWheel.addScrollingListener(new CityScrollListener(AddressPickerDialog.this));

		districtWheel.addChangingListener(new DistrictChangeListener(AddressPickerDialog.this));

		districtWheel.addScrollingListener(new DistrictScrollListener(AddressPickerDialog.this));

		// Puts each wheel on its first item, matching the selection fields filled from index 0
		// above.
		provinceWheel.setCurrentItem(0);
		cityWheel.setCurrentItem(0);
		districtWheel.setCurrentItem(0);
	}

}
