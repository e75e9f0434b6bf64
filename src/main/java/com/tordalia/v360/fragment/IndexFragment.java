/*
 * Drives the home tab. On attach it registers on the event bus, starts location and sends tagged
 * POST requests; each reply returns through uiSuccess or uiError under the same tag and fills the
 * check-in button, the ad pager with its dots and ten-second carousel, vehicle score, points and
 * the reverse-geocoded car position. A preference saying whether a device is bound picks the
 * visible layout and decides whether the vehicle requests run. Location events set the city labels
 * and start a weather query. Most reply and event handlers check getActivity() before touching
 * views, because replies can arrive after the fragment is detached.
 */
package com.tordalia.v360.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.cmcc.nqweather.http.RequestHeader;
import com.cmcc.nqweather.util.WeatherQueryUtil;
import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.activity.BindVehicleDeviceActivity;
import com.tordalia.v360.activity.MyIntegralInfoActivity;
import com.tordalia.v360.activity.VehicleDiagnoseActivity;
import com.tordalia.v360.adapter.AdvPagerAdapter;
import com.tordalia.v360.adapter.ServiceGridAdapter;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.bean.FirstPageAdvertisingListBean;
import com.tordalia.v360.bean.GetDetectionResultBean;
import com.tordalia.v360.bean.HasCheckedInBean;
import com.tordalia.v360.bean.UserCheckInBean;
import com.tordalia.v360.bean.UserIntegralBean;
import com.tordalia.v360.bean.UserIntegralByDayBean;
import com.tordalia.v360.bean.VehicleStatusDataBean;
import com.tordalia.v360.event.DeviceStatusChangeEvent;
import com.tordalia.v360.event.MyCarPageEvent;
import com.tordalia.v360.event.RefreshEvent;
import com.tordalia.v360.event.UpdateVehicleEvent;
import com.tordalia.v360.kaolafm.net.HttpDataFactory;
import com.tordalia.v360.kaolafm.net.KaoLaNetHelp;
import com.tordalia.v360.kaolafm.view.NoScrollGridView;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360.utils.BitmapUtils;
import com.tordalia.v360.utils.LocationHelper;
import com.tordalia.v360.utils.ScreenUtils;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360.widget.WhetherLayout;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;

public class IndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	String TAG = "IndexFragment";
	private View rootView;
	AdvPagerAdapter advertisingAdapter = null;
	/**
	 * Index of the ad page last selected. It survives list reloads, so setCurrentItem can restore
	 * it and the dots can mark it.
	 */
	int currentPosition = 0;
	private LocationHelper locationHelper;
	private TextView titleText;
	private TextView rightBtn;
	ViewPager advPager; // 广告栏的viewpager
	private LinearLayout dotLayout; // 标注viewpager当前坐标的点
	private RelativeLayout advLayout; // 预留的部分为广告的部分
	private LinearLayout dataProgressBar;// 定位中提示
	private LinearLayout bindedLayout; // 绑定设备后显示的部分
	private LinearLayout unbindedLayout; // 未绑定设备时显示的内容
	private RelativeLayout carLocation; // 点击进入寻车的部分
	// 定位成功
	private TextView region, district;
	TextView locationInfo;
	private ImageView vehicleProgressBar, integralProgressBar;
	private TextView vehicleScore, vehicleNote, integralScore, integralYesterday;
	// 绑定、重新定位按钮
	private Button bindBtn, relocationBtn;
	// 天气
	WhetherLayout whetherLayout;
	// 定位成功之后的布局
	LinearLayout locationSuccess;
	// 定位失败之后的显示
	RelativeLayout locationFail;
	// 热门推荐gridview
	private NoScrollGridView hotGrid;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		// Dots are drawn only when more than one ad exists. This matches updateDots, which leaves
		// the row empty for a single ad.
		if (advertisingList.size() > 1) {
			updateDots(advertisingList, currentPosition);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// 根据广告数量绘制指示点，选中当前页
	public synchronized void updateDots(ArrayList<FirstPageAdvertisingListBean.Advertising> bannerList, int position) {
		Logger.error("dot", "-----start----");
		if (bannerList != null) {
			int size = bannerList.size();
			// Clearing first makes every call rebuild the whole row instead of appending to it,
			// and with zero or one ad the row stays empty. For 3 ads at position 1 the row becomes
			// unselected, selected, unselected, each dot with a 15 px right margin.
			dotLayout.removeAllViews();
			if (size > 1) {
				for (int i = 0; i < size; i++) {
					ImageView dot = new ImageView(getActivity());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.rightMargin = 15;
					dot.setLayoutParams(lp);
					if (i == position) {
						dot.setImageResource(R.drawable.point_selected);
					} else {
						dot.setImageResource(R.drawable.point_unselected);
					}
					dotLayout.addView(dot);
				}
			}
		}
	}

	/**
	 * Holds only ads whose status is "1". The pager adapter, onPageSelected and updateDots all
	 * share it, and each ad reply refills it in place.
	 */
	ArrayList<FirstPageAdvertisingListBean.Advertising> advertisingList = new ArrayList<>();
	private Timer timer;

	private void startCarousel() {
		// Cancelling the earlier timer keeps at most one carousel running when ads reload. The
		// task first fires after 10 s and then every 10 s (10 * 1000 ms).
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new IndexCarouselTask(this), 10 * 1000, 10 * 1000);
	}

	Handler handler = new IndexCarouselHandler(this);

	/** 请求签到状态 */
	private void requestHasCheckedIn() {
		// Each request first cancels any pending call under its tag, so only the newest reply for
		// that tag reaches uiSuccess. The tag string must match the branch name checked there.
		netHelper.cancelwhichNet("userHasCheckIn");
		String postString = PackagePostData.userHasCheckIn(MyApplication.getDataStore().token, MyApplication.getDataStore().userId);
		netHelper.netPost("userHasCheckIn", MyApplication.baseUrl, postString, HasCheckedInBean.class);
	}

	/** 更新天气信息 */
	private void updateWeather(String city) {
		Logger.debug(TAG, "----start---");
		WeatherQueryUtil weatherQueryUtil = new WeatherQueryUtil(getActivity().getApplicationContext());
		// The city argument is the "district-city" string built in onEvent(AMapLocation).
		weatherQueryUtil.updateWeather(city, new IndexWeatherListener(this));
	}

	/** 网络请求车辆状态等参数信息 */
	private void requestVehicleStatus() {
		netHelper.cancelwhichNet("vehicleStatusData");
		// Unlike the other requests, this body is built without token, user id or vehicle id.
		String postString = PackagePostData.getVehicleStatusData();
		netHelper.netPost("vehicleStatusData", MyApplication.baseUrl, postString, VehicleStatusDataBean.class);
	}

	/** 网络请求 byDay 积分信息 */
	private void requestUserIntegralByDay() {
		netHelper.cancelwhichNet("userIntegralByDay");
		// Asks for the points earned on the date from AppUtils.getYestoday(); the reply fills
		// integralYesterday.
		String postString = PackagePostData.userIntegralByDay(MyApplication.getDataStore().token, MyApplication.getDataStore().userId, AppUtils.getYestoday());
		netHelper.netPost("userIntegralByDay", MyApplication.baseUrl, postString, UserIntegralByDayBean.class);
	}

	/** 请求车辆检测信息 */
	private void requestDetectionResult() {
		netHelper.cancelwhichNet("getDetectionResult");
		// Keyed by vehicleId rather than userId, and only sent while a device is bound.
		String postString = PackagePostData.getDetectionResultString(MyApplication.getDataStore().token, MyApplication.getDataStore().vehicleId, 0);
		netHelper.netPost("getDetectionResult", MyApplication.baseUrl, postString, GetDetectionResultBean.class);
	}

	/** 请求用户积分信息 */
	private void requestUserIntegral() {
		netHelper.cancelwhichNet("userIntegral");
		String postString = PackagePostData.userIntegral(MyApplication.getDataStore().token, MyApplication.getDataStore().userId);
		netHelper.netPost("userIntegral", MyApplication.baseUrl, postString, UserIntegralBean.class);
	}

	/** 请求广告页信息 */
	private void requestAdvertisingList() {
		netHelper.cancelwhichNet("firstPageAdvertisingList");
		String postString = PackagePostData.firstPageAdvertisingList(MyApplication.getDataStore().token, MyApplication.getDataStore().userId, "1");
		netHelper.netPost("firstPageAdvertisingList", MyApplication.baseUrl, postString, FirstPageAdvertisingListBean.class);
	}

	/** 用户签到请求 */
	private void requestUserCheckIn() {
		netHelper.cancelwhichNet("userCheckIn");
		String postString = PackagePostData.userCheckIn(MyApplication.getDataStore().token, MyApplication.getDataStore().userId);
		netHelper.netPost("userCheckIn", MyApplication.baseUrl, postString, UserCheckInBean.class);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.info(TAG, "onAttach");
		// Registering here, paired with unregister in onDestroy, lets the onEvent methods receive
		// location, refresh and device events for the fragment's whole life.
		EventBus.getDefault().register(this);
		RequestHeader.init(activity);
		locationHelper = new LocationHelper(activity);
		locationHelper.startLocation();
		requestHasCheckedIn();
		requestAdvertisingList();
		requestUserIntegral();
		// The three vehicle requests need a bound device. Unbound users get only the check-in
		// state, ads and total points.
		if (!AppPreferences.isDeviceUnbound(getActivity())) {
			requestDetectionResult();
			requestVehicleStatus();
			requestUserIntegralByDay();
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering and cancelling the carousel timer stop event delivery and timer ticks from
		// reaching a destroyed fragment.
		EventBus.getDefault().unregister(this);
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
		Logger.info(TAG, "onDestroy");
	}

	// 定位结果回调
	public void onEvent(AMapLocation aMapLocation) {
		if (getActivity() == null) {
			return;
		}
		// A null location, or one missing city or district, shows the failure layout. Otherwise
		// the names fill the labels, and district "Haidian" with city "Beijing" becomes
		// "Haidian-Beijing" for the weather query.
		if (aMapLocation == null) {
			showLocationState(false);
		} else {
			String city = aMapLocation.getCity();
			String district = aMapLocation.getDistrict();
			if (TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
				showLocationState(false);
			} else {
				this.region.setText(city);
				this.district.setText(district);
				// 注意 这里只拼接了城市/县级 信息来查询天气
				if (!TextUtils.isEmpty(district)) {
					city = district + "-" + city;
				}
				Logger.debug(TAG, city + "");
				updateWeather(city);
			}
		}
	}

	// 获取车辆检测结果回调
	public void onEvent(GetDetectionResultBean event) {
		if (getActivity() == null) {
			return;
		}
		// Same display as the getDetectionResult branch of uiSuccess, but fed by a bus event.
		vehicleScore.setText(String.valueOf(event.examScore));
		vehicleNote.setText(event.note);
	}

	// 设备状态变化后切换为已绑定布局并刷新数据
	public void onEvent(DeviceStatusChangeEvent event) {
		if (getActivity() == null) {
			return;
		}
		// Treats the change as "device now bound". It switches layouts and sends every data
		// request except check-in and ads.
		unbindedLayout.setVisibility(View.GONE);
		bindedLayout.setVisibility(View.VISIBLE);
		requestUserIntegral();
		requestDetectionResult();
		requestVehicleStatus();
		requestUserIntegralByDay();
	}

	// 刷新首页数据
	public void onEvent(RefreshEvent event) {
		if (getActivity() == null) {
			return;
		}
		// Repeats the onAttach request set, with the same bound-device gate on the vehicle
		// requests.
		requestHasCheckedIn();
		requestAdvertisingList();
		requestUserIntegral();
		if (!AppPreferences.isDeviceUnbound(getActivity())) {
			requestDetectionResult();
			requestVehicleStatus();
			requestUserIntegralByDay();
		}
	}
	
	// 车辆更新后重新请求广告数据
	public void onEvent(UpdateVehicleEvent event) {
		if (getActivity() == null) {
			return;
		}
		requestAdvertisingList();
	}

	/**
	 * The query uses a 200 m radius with GPS coordinates, and the result arrives asynchronously in
	 * LocationSearchListener.
	 */
	private void reverseGeocode(double latitude, double longitude) {
		Logger.verbose(TAG, "geocode------------");
		// latLonPoint-新建查询点
		GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
		// A new search object and listener are created for each call. The listener holds the
		// fragment so the result can reach it.
		LocationSearchListener locationSearchListener = new LocationSearchListener(this);
		geocoderSearch.setOnGeocodeSearchListener(locationSearchListener);
		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
		RegeocodeQuery rQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.GPS);
		geocoderSearch.getFromLocationAsyn(rQuery);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView");
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		rootView = inflater.inflate(R.layout.home_fragment, container, false);
		titleText = (TextView) rootView.findViewById(R.id.actionbar_title);
		rightBtn = (TextView) rootView.findViewById(R.id.actionbar_right_btn);
		advLayout = (RelativeLayout) rootView.findViewById(R.id.adv_layout);
		advPager = (ViewPager) rootView.findViewById(R.id.viewPage_adv);
		dotLayout = (LinearLayout) rootView.findViewById(R.id.dot);
		whetherLayout = (WhetherLayout) rootView.findViewById(R.id.whetherInfo);
		dataProgressBar = (LinearLayout) rootView.findViewById(R.id.getdata_progressBar);
		locationSuccess = (LinearLayout) rootView.findViewById(R.id.location_success);
		locationFail = (RelativeLayout) rootView.findViewById(R.id.location_fail);
		bindedLayout = (LinearLayout) rootView.findViewById(R.id.bindedLayout);
		unbindedLayout = (LinearLayout) rootView.findViewById(R.id.unbindedlayout);
		region = (TextView) rootView.findViewById(R.id.region);
		district = (TextView) rootView.findViewById(R.id.district);
		vehicleProgressBar = (ImageView) rootView.findViewById(R.id.vehicle_progressBar);
		vehicleScore = (TextView) rootView.findViewById(R.id.vehicle_score);
		vehicleNote = (TextView) rootView.findViewById(R.id.vehicle_note);
		integralScore = (TextView) rootView.findViewById(R.id.integral_score);
		integralProgressBar = (ImageView) rootView.findViewById(R.id.integral_progressBar);
		integralYesterday = (TextView) rootView.findViewById(R.id.integral_yestoday);
		locationInfo = (TextView) rootView.findViewById(R.id.location_info);
		bindBtn = (Button) rootView.findViewById(R.id.bindbtn);
		relocationBtn = (Button) rootView.findViewById(R.id.relocation);
		carLocation = (RelativeLayout) rootView.findViewById(R.id.car_location);
		hotGrid = (NoScrollGridView) rootView.findViewById(R.id.hot_grid);

		titleText.setText("首页");
		rightBtn.setOnClickListener(this);
		advPager.setOnPageChangeListener(this);
		hotGrid.setFocusable(false);
		bindBtn.setOnClickListener(this);
		vehicleProgressBar.setOnClickListener(this);
		integralProgressBar.setOnClickListener(this);
		relocationBtn.setOnClickListener(this);
		carLocation.setOnClickListener(this);
		// The first layout choice reads the same preference that gates the vehicle requests in
		// onAttach.
		if (AppPreferences.isDeviceUnbound(getActivity())) {
			bindedLayout.setVisibility(View.GONE);
			unbindedLayout.setVisibility(View.VISIBLE);
		} else {
			unbindedLayout.setVisibility(View.GONE);
			bindedLayout.setVisibility(View.VISIBLE);
		}
		return rootView;
	}
	SharedPreferences preferences;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.info(TAG, "onActivityCreated");
		android.widget.LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) advLayout.getLayoutParams();
		// The ad area height comes from BitmapUtils.getScaledHeight, using the default ad drawable
		// and the screen width.
		param.height = BitmapUtils.getScaledHeight(getResources().getDrawable(R.drawable.adv_default), ScreenUtils.getScreenWidth(getActivity()));
		advLayout.setLayoutParams(param);
		RelativeLayout.LayoutParams paramProgressbar = (RelativeLayout.LayoutParams)vehicleProgressBar.getLayoutParams();
		// Both round indicators share one square params object a quarter of the screen wide, for
		// example 270 x 270 px on a 1080 px screen. The total-points text then takes that same
		// width.
		paramProgressbar.width = ScreenUtils.getScreenWidth(getActivity()) / 4;
		paramProgressbar.height = paramProgressbar.width;
		vehicleProgressBar.setLayoutParams(paramProgressbar);
		integralProgressBar.setLayoutParams(paramProgressbar);
		RelativeLayout.LayoutParams paramScore = (RelativeLayout.LayoutParams)integralScore.getLayoutParams();
		paramScore.width = paramProgressbar.width;
		integralScore.setLayoutParams(paramScore);
		preferences = AppPreferences.getDefaultPreferences(getActivity());
		// Shows the last saved city until a fresh location event replaces it.
		region.setText(LocationHelper.getSavedCity(getActivity()));

		ServiceGridAdapter hotGridAdapter = new ServiceGridAdapter(getActivity());
		hotGrid.setAdapter(hotGridAdapter);
		hotGrid.setOnItemClickListener(new IndexItemClickListener(this));
	}

	public void showLocationState(boolean status) {
		if(getActivity()==null)
			return;
		// The locating spinner is hidden in both cases, and exactly one of the success and failure
		// layouts is shown.
		dataProgressBar.setVisibility(View.GONE);
		if (status) {	
			locationSuccess.setVisibility(View.VISIBLE);
			locationFail.setVisibility(View.GONE);
		} else {
			locationSuccess.setVisibility(View.GONE);
			locationFail.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.actionbar_right_btn:
				// The result comes back through the userCheckIn branch of uiSuccess.
				requestUserCheckIn();
				break;
			case R.id.car_location:
				// Posting MyCarPageEvent leaves switching to the car page to whichever subscriber
				// handles that event.
				EventBus.getDefault().post(new MyCarPageEvent());
				break;
			case R.id.bindbtn:
				intent = new Intent(getActivity(), BindVehicleDeviceActivity.class);
				startActivity(intent);
				break;
			case R.id.integral_progressBar:
				intent = new Intent(getActivity(), MyIntegralInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.vehicle_progressBar:
				intent = new Intent(getActivity(), VehicleDiagnoseActivity.class);
				startActivity(intent);
				break;
			case R.id.relocation:
				// Relocating builds a fresh LocationHelper and swaps the failure view for the
				// spinner until the next location event arrives.
				locationHelper = new LocationHelper(getActivity());
				locationHelper.startLocation();
				locationFail.setVisibility(View.GONE);
				dataProgressBar.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void uiError(NetMessageInfo result) {
		// Only detection and vehicle-status failures are handled here; every other tag falls
		// through to the base class. The detection branch shows "--" with the note carried by the
		// failed reply's bean.
		if (result.threadName.equals("getDetectionResult")) {
			GetDetectionResultBean responseBean = (GetDetectionResultBean) result.responsebean;
			if (getActivity() == null) {
				return;
			}
			vehicleScore.setText("--");
			vehicleNote.setText(responseBean.note);
		}else if (result.threadName.equals("vehicleStatusData")){
			if (getActivity() == null) {
				return;
			}
			// Without a vehicle position, the location text falls back to the unknown-location
			// string.
			locationInfo.setText(getResources().getString(R.string.location_unknow));
		} else {
			super.uiError(result);
		}
	}
	@Override
	public void uiSuccess(NetMessageInfo result) {
		// Base handling runs first, then the branch whose tag matches the request.
		super.uiSuccess(result);
		if (result.threadName.equals("userCheckIn")) { //签到
			UserCheckInBean responseBean = (UserCheckInBean) result.responsebean;
			if (getActivity() == null) {
				return;
			}
			// After a successful check-in the button is disabled and loses its icon, matching the
			// already-checked-in state below. The new total from the reply replaces the points
			// text.
			rightBtn.setEnabled(false);
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText("已签到");
			rightBtn.setCompoundDrawables(null, null, null, null);
			integralScore.setText(responseBean.userTotalIntegral);
			ToastUtils.showScoreToast(getActivity(), responseBean.earnIntegral, "连续签到3天以上，可获得10个积分", Toast.LENGTH_LONG);
		} else if (result.threadName.equals("userHasCheckIn")) { // 签到检查
			HasCheckedInBean responseBean = (HasCheckedInBean) result.responsebean;
			if (getActivity() == null) {
				return;
			}
			// "0" means not yet checked in and enables the button with its icon. Any other value
			// shows the disabled "已签到" state.
			if (responseBean.hasCheckedIn.equals("0")) { // 尚未签到
				rightBtn.setEnabled(true);
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setText("签到");
				Drawable checkDrawable = getResources().getDrawable(R.drawable.user_check_icon_selector);
				// 这一步必须要做,设置这些图片显示大小，否则不显示
				checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
				rightBtn.setCompoundDrawables(checkDrawable, null, null, null);
			} else {
				rightBtn.setEnabled(false);
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setText("已签到");
				rightBtn.setCompoundDrawables(null, null, null, null);
			}
		} else if (result.threadName.equals("getDetectionResult")) { // 车辆检测
			GetDetectionResultBean responseBean = (GetDetectionResultBean) result.responsebean;
			if (getActivity() == null) {
				return;
			}
			vehicleScore.setText(String.valueOf(responseBean.examScore));
			vehicleNote.setText(responseBean.note);
		} else if (result.threadName.equals("vehicleStatusData")){ // 车辆状态
			VehicleStatusDataBean responseBean = (VehicleStatusDataBean) result.responsebean;
			if (getActivity() == null) {
				return;
			}
			// The reply carries only coordinates; the readable address is fetched asynchronously
			// by reverseGeocode.
			reverseGeocode(responseBean.getLatitude(), responseBean.getLongitude());
		}else if (result.threadName.equals("firstPageAdvertisingList")) { // 广告
			FirstPageAdvertisingListBean responseBean = (FirstPageAdvertisingListBean) result.responsebean;
			// The shared list is refilled before the getActivity() check, so it stays current even
			// when the views are gone.
			advertisingList.clear();
			for (int i = 0; i < responseBean.dataList.size(); i++) {
				FirstPageAdvertisingListBean.Advertising advertising = responseBean.dataList.get(i);
				if (advertising.status.equals("1")) { 
					// 只保留状态为1的广告
					advertisingList.add(advertising);
				}
			}
			if (getActivity() == null) {
				return;
			}
			advertisingAdapter = new AdvPagerAdapter(getActivity(), advertisingList);
			advPager.setAdapter(advertisingAdapter);
			// Setting a new adapter resets the pager, so currentPosition is applied again. With 4
			// ads and position 2, the pager reopens on the third ad and the third dot is selected.
			advPager.setCurrentItem(currentPosition);
			updateDots(advertisingList, currentPosition);
			// The carousel runs only with two or more ads. Otherwise any running timer is
			// cancelled, so a single or empty banner stays still.
			if (advertisingList.size() > 1) {
				startCarousel();
			} else {
				if (timer != null) {
					timer.cancel();
				}
			}
		} else if (result.threadName.equals("userIntegralByDay")) { // 昨日积分
			UserIntegralByDayBean responseBean = (UserIntegralByDayBean) result.responsebean;
			if (getActivity() == null) {
				return;
			}
			// Appends the points unit to yesterday's sum.
			integralYesterday.setText(responseBean.daySumIntegralValue + "积分");
		} else if (result.threadName.equals("userIntegral")) { // 总积分
			//更新总积分
			UserIntegralBean responseBean = (UserIntegralBean) result.responsebean;
			if (getActivity() == null) {
				return;
			}
			// The total comes from currIntegral here, while a check-in reply updates it from
			// userTotalIntegral.
			integralScore.setText(responseBean.currIntegral);
		} else if (result.threadName.equals("userCheckIn")) { //签到
			UserCheckInBean responseBean = (UserCheckInBean) result.responsebean;
			if (getActivity() == null) {
				return;
			}
			integralScore.setText(responseBean.userTotalIntegral);
		}
	}
	final void postDeviceActive() {
		// Posts device data built by HttpDataFactory.initDevice to an external activation
		// endpoint; IndexResponseHandler receives the reply along with this fragment.
		KaoLaNetHelp.post("http://open.kaolafm.com/v1/app/active", HttpDataFactory.initDevice(getActivity()), new IndexResponseHandler(this));
	}

	final void postAppInit() {
		// Posts application data from HttpDataFactory.initApplication to the same service's init
		// endpoint; InitAppResponseHandler handles the reply.
		KaoLaNetHelp.post("http://open.kaolafm.com/v1/app/init", HttpDataFactory.initApplication(getActivity()), new InitAppResponseHandler(this));
	}
}
