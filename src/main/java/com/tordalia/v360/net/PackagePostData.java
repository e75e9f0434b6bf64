/*
 * Builds the JSON request bodies the app sends to its server: every builder method fills a new
 * org.json JSONObject with a "cmd" name, usually a "ver" number, and the call's own fields, then
 * returns it as a string. Nothing is sent from here and no state is kept between calls. The only
 * shared inputs are the static version field and values read from MyApplication and ServerConfig
 * at the moment of the call. If building fails, the stack trace is printed and null is returned,
 * so callers have to handle a null body. With Android's org.json, putting a null value removes the
 * key, so null arguments drop their fields from the body instead of sending null.
 */
package com.tordalia.v360.net;

import android.text.TextUtils;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.ServerConfig;
import com.tordalia.v360.bean.SkuItem;
import com.tordalia.v360.util.base64.AddressTextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackagePostData {
	/**
	 * Sent as "ver" by most builders. Changing it does not affect the methods that write a literal
	 * 1: the pecc-vehicle methods, getMessagePushUrl, getVehicleStatusData and segTrackDetailData.
	 * It also does not affect bindDeviceVehicle and syncPushId, which send no "ver" key at all.
	 */
	private static int version = 1;

	public static String addFeedback(String token, String userName, String content, String lpno) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "addFeedback");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userName", userName);
			jo.put("clientType", "2");
			// The title is derived from userName plus a fixed suffix, so "abc" gives "abc用户反馈".
			// Because this is string concatenation, a null userName yields the text "null" before
			// the suffix instead of dropping the key.
			jo.put("title", userName + "用户反馈");
			jo.put("content", content);
			jo.put("lpno", lpno);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String addPeccVehicle(String token, String userId, String lpno, String vin, String enginNumber) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "addPeccVehicle");
			// This method writes the literal 1 rather than the version field. It catches any
			// Exception, not just JSONException, so any runtime failure while building also ends
			// in a null return.
			jo.put("ver", 1);
			jo.put("token", token);
			jo.put("userId", userId);
			jo.put("lpno", lpno);
			jo.put("vin", vin);
			jo.put("enginNumber", enginNumber);
			return jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String bindDeviceVehicle(String token, String vehicleId, String deviceId) {
		JSONObject jo = new JSONObject();
		try {
			// Uses the same cmd as getBindDeviceVehicleString, but without a "ver" key; apart from
			// that key the fields are the same.
			jo.put("cmd", "bindDeviceVehicle");
			jo.put("token", token);
			jo.put("deviceId", deviceId);
			jo.put("vehicleId", vehicleId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String bindUserDeviceVehicle(String token, String vehicleId, String deviceId, String userId) {
		JSONObject jo = new JSONObject();
		try {
			// Unlike the two bindDeviceVehicle bodies, which carry only deviceId and vehicleId,
			// this one also carries userId.
			jo.put("cmd", "bindUserDeviceVehicle");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			jo.put("deviceId", deviceId);
			jo.put("userId", userId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String changePwd(String token, String userId, String oldPwd, String newPwd) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "changePwd");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			// Both passwords are put exactly as given; this method does no hashing or encoding.
			jo.put("oldPwd", oldPwd);
			jo.put("newPwd", newPwd);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String confirmOrder(String token, String userId, ArrayList<SkuItem> skuItemList, String userMobile, String userName,
			String addrAreaId, String addrDetail, String mobile) {
		JSONObject jo = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			jo.put("cmd", "confirmOrder");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			// A null list skips the loop and leaves the array empty, so the body still carries an
			// empty "orderItemList". Otherwise each SkuItem becomes one object in list order: two
			// items give a two-element array.
			if (skuItemList != null) {
				for (int i = 0; i < skuItemList.size(); i++) {
					JSONObject jotemp = new JSONObject();
					SkuItem skuItem = skuItemList.get(i);
					// Four fields are copied from each item as they are. A null element in the
					// list would throw NullPointerException, which the JSONException catch does
					// not handle.
					jotemp.put("integral", skuItem.integral);
					jotemp.put("itemId", skuItem.itemId);
					jotemp.put("itemSkuId", skuItem.itemSkuId);
					jotemp.put("purchaseQty", skuItem.purchaseQty);
					array.put(jotemp);
				}
			}
			// This is put after the loop so the array holds every item. The delivery fields that
			// follow pass userMobile, userName, addrDetail and mobile through
			// AddressTextUtils.encode, while addrAreaId is sent unchanged.
			jo.put("orderItemList", array);
			// 配送信息
			jo.put("userMobile", AddressTextUtils.encode(userMobile));
			jo.put("userName", AddressTextUtils.encode(userName));
			jo.put("addrAreaId", addrAreaId);
			jo.put("addrDetail", AddressTextUtils.encode(addrDetail));
			jo.put("mobile", AddressTextUtils.encode(mobile));
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String delUserDevVeh(String token, String userId, String deviceId, String vehicleId) {
		JSONObject jo = new JSONObject();
		try {
			// Carries userId, deviceId and vehicleId together, the same three ids that
			// bindUserDeviceVehicle sends.
			jo.put("cmd", "delUserDevVeh");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			jo.put("deviceId", deviceId);
			jo.put("vehicleId", vehicleId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 移除车架号
	 */
	public static String deletePeccVehicle(String token, String recdId) {
		JSONObject jo = new JSONObject();
		try {
			// The record is identified only by recdId, the same key updatePeccVehicle uses. "ver"
			// is the literal 1, and any Exception yields null.
			jo.put("cmd", "deletePeccVehicle");
			jo.put("ver", 1);
			jo.put("token", token);
			jo.put("recdId", recdId);
			return jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String drivingRecordSegment(String token, int pageNo, int pageSize, String beginTime, String endTime, String vehicleID) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "drivingRecordSegment");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleID);
			// Paging keys are always sent here. getVehicleSegmentDataString, by contrast, can
			// leave them out.
			jo.put("pageNo", pageNo);
			jo.put("pageSize", pageSize);
			jo.put("beginTime", beginTime);
			jo.put("endTime", endTime);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 商城广告接口
	 */
	public static String firstPageAdvertisingList(String token, String userId, String funcType) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "firstPageAdvertisingList");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			jo.put("funcType", funcType);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getBindDeviceString(String token, String userId, String deviceId) {
		JSONObject jo = new JSONObject();
		try {
			// The cmd is bindDeviceUser, which pairs deviceId with userId; no vehicleId is
			// included.
			jo.put("cmd", "bindDeviceUser");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("deviceId", deviceId);
			jo.put("userId", userId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getBindDeviceVehicleString(String token, String vehicleId, String deviceId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "bindDeviceVehicle");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			jo.put("deviceId", deviceId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getCityDailyInfoString(String token, String cityName) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "cityDailyInfo");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("cityName", cityName);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 车况检测结果
	 */
	public static String getDetectionResultString(String token, String vehicleId, int isDetect) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "getDetectionResult");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			// isDetect goes into the body as a JSON number, not a string.
			jo.put("isDetect", isDetect);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getMessagePushUrl(String operationCode) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "getMessagePushUrl");
			jo.put("ver", 1);
			// The token is not a parameter here. It is read from the shared data store when the
			// method runs, so the body reflects whatever token is stored at that moment, and a
			// null token drops the key.
			jo.put("token", MyApplication.getDataStore().token);
			jo.put("operationCode", operationCode);
			return jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取消息推送的设置
	 */
	public static String getMsgPushSetting(String token, String userId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "getMsgPushSetting");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取未读消息的数量
	 */
	public static String getNewMsgCount(String token, String userId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "getNewMsgCount");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getRegisterString(String phoneNumber, String verCode, String password, String cid) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "register");
			jo.put("ver", version);
			jo.put("verCode", verCode);
			jo.put("password", password);
			jo.put("mobile", phoneNumber);// 本账号手机号码
			// userType is the channel id from ServerConfig, the same source that getVerCodeString
			// and resetPwd use for their userType.
			jo.put("userType", ServerConfig.channelId);
			// These device and app descriptors mirror those sent by init and signin, except that
			// no "ua" key is sent here.
			jo.put("sdk", MyApplication.sdkVersion);
			jo.put("imei", MyApplication.deviceId); // 设备唯一编号
			jo.put("imsi", MyApplication.imsi); // sim卡唯一编号
			jo.put("appVersion", ServerConfig.appVersion);
			jo.put("mapType", "google");
			jo.put("platformType", "android");
			jo.put("appName", ServerConfig.projectName);
			// The push id comes from the cid parameter but is sent under the key "pushId".
			jo.put("pushId", cid); // 推送服务唯一编号
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getTrafficTickets(String token, String vehicleId, int pageNo, String lpno, String vin, String enginNumber) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "getTrafficTickets");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("pageNo", pageNo);
			// Callers choose only pageNo. pageSize is fixed at 10 here, msgListPage fixes it at
			// 20, and the other list builders take it as a parameter.
			jo.put("pageSize", 10);
			jo.put("vehicleId", vehicleId);
			jo.put("lpno", lpno);
			jo.put("vin", vin);
			jo.put("enginNumber", enginNumber);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getUnbindDeviceVehicleString(String token, String vehicleId, String deviceId) {
		JSONObject jo = new JSONObject();
		try {
			// The fields are identical to getBindDeviceVehicleString; only the cmd differs.
			jo.put("cmd", "unbindDeviceVehicle");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			jo.put("deviceId", deviceId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVehicleDictionary(String md5) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "getVehicleDictionary");
			jo.put("ver", version);
			// No token is included; the md5 argument is the only caller value in the body, as in
			// logisticsAreaList.
			jo.put("md5", md5);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVehicleInfo(String token, String vehicleId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "getVehicleInfo");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			// This uses the same cmd as getVehicleInfoString, but deviceId and vin are empty
			// strings. Because they are non-null, both keys stay in the body with empty values,
			// whereas a null argument would remove the key.
			jo.put("deviceId", "");
			jo.put("vin", "");
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVehicleInfoString(String token, String deviceId, String vehicleId, String vin) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "getVehicleInfo");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("deviceId", deviceId);
			jo.put("vehicleId", vehicleId);
			jo.put("vin", vin);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 封装实时数据 realTimeDetect 协议
	 */
	public static String getVehicleRealDataString(String token, String vehicleID) {
		JSONObject jo = new JSONObject();
		try {
			// For the same arguments, this produces exactly the same body as realTimeDetect.
			jo.put("cmd", "realTimeDetect");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleID);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 封装车辆时间段数据
	 * 
	 * @param pageNo
	 *            为-1不分页
	 * @param withTime
	 *            是否要封装开始时间和结束时间字段
	 */
	public static String getVehicleSegmentDataString(String token, int pageNo, int pageSize, String startime, String endtime, String vehicleID, boolean withTime) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "vehicleSegmentData");
			jo.put("ver", version);
			jo.put("token", token);
			// A pageNo of -1 leaves out both paging keys, so pageSize is then ignored. Any other
			// value, including 0, sends both keys.
			if (pageNo != -1) {
				jo.put("pageNo", pageNo);
				jo.put("pageSize", pageSize);
			}
			// When withTime is false, beginTime and endTime are omitted even if startime and
			// endtime are non-null.
			if (withTime) {
				jo.put("beginTime", startime);
				jo.put("endTime", endtime);
			}
			jo.put("vehicleId", vehicleID);
			// isExt is always the string "1", sent whether or not paging or time keys are present.
			jo.put("isExt", "1");
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 高级查询
	 */
	public static String getVehicleStatisticalDataString(String token, String vehicleId, int timeType, String beginTime, String endTime) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "vehicleStatisticalData");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			// timeType is sent as a JSON number. beginTime and endTime are always included, unlike
			// the optional time keys in getVehicleSegmentDataString.
			jo.put("timeType", timeType);
			jo.put("beginTime", beginTime);
			jo.put("endTime", endTime);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVehicleStatusData() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "vehicleStatusData");
			jo.put("ver", 1);
			// This method takes no arguments. Both the token and vehicleId are read from the
			// shared data store at call time, and a null field in the store drops its key.
			jo.put("token", MyApplication.getDataStore().token);
			jo.put("vehicleId", MyApplication.getDataStore().vehicleId);

			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVerCodeString(String phoneNumber, int type) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "getVerCode");
			jo.put("ver", version);
			jo.put("mobile", phoneNumber);
			// No token is included. type is sent as a JSON number, and userType comes from the
			// same ServerConfig channel id that registration uses.
			jo.put("type", type);
			jo.put("userType", ServerConfig.channelId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getuserPeccVehicleList(String token, String userId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "userPeccVehicleList");
			// Like the other pecc-vehicle builders, this writes the literal 1 and returns null on
			// any Exception.
			jo.put("ver", 1);
			jo.put("token", token);
			jo.put("userId", userId);
			return jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询车机硬件
	 */
	public static String hardwareInfo(String token, String deviceID) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "hardwareInfo");
			jo.put("ver", version);
			jo.put("token", token);
			// The hardware query is keyed by deviceId, not by vehicleId.
			jo.put("deviceId", deviceID);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 历史订单
	 */
	public static String historyOrderList(String token, String userId, String userMobile, int pageNo, int pageSize) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "historyOrderList");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			// Only userMobile passes through AddressTextUtils.encode; userId and the paging values
			// are sent as given.
			jo.put("userMobile", AddressTextUtils.encode(userMobile));
			jo.put("pageNo", pageNo);
			jo.put("pageSize", pageSize);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String init() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "init");
			jo.put("ver", version);
			// No token or user field is sent, only device and app descriptors, which signin
			// repeats together with its credentials.
			jo.put("ua", MyApplication.deviceModel);
			jo.put("sdk", MyApplication.sdkVersion);
			jo.put("imei", MyApplication.deviceId); // 设备唯一编号
			jo.put("imsi", MyApplication.imsi); // sim卡唯一编号
			jo.put("appVersion", ServerConfig.appVersion);
			jo.put("mapType", "google");
			jo.put("appName", ServerConfig.projectName);
			jo.put("platformType", "android");
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String integralDetailList(String token, String userId, String username, String integralSymbol, String integralType, String date, int pageNo,
			int pageSize) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "integralDetailList");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			// The key is lower-case "username", unlike the "userName" key used by addFeedback and
			// signin.
			jo.put("username", username);
			jo.put("integralSymbol", integralSymbol);
			jo.put("integralType", integralType);
			jo.put("date", date);
			jo.put("pageNo", pageNo);
			jo.put("pageSize", pageSize);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String integralLottery(String token, String userId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "integralLottery");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String logisticsAreaList(String md5) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "logisticsAreaList");
			jo.put("ver", version);
			jo.put("md5", md5);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 修改车辆年审日期
	 */
	public static String modifyVehicleAuditTime(String token, String vehicleId, String auditTime) {
		JSONObject jo = new JSONObject();
		try {
			// Reuses the modifyVehicleInfo cmd but sends only auditTime beside the ids.
			// modifyVehicleTotalMile does the same with totalMile, so the bodies differ only in
			// which fields are present.
			jo.put("cmd", "modifyVehicleInfo");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			jo.put("auditTime", auditTime);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String modifyVehicleInfo(String token, String vehicleId, String lpno, String vin, String engineNum, String brandId, String bname,
			String seriesId, String sname, String displacement, String transmissionType, String fuelType, String totalMile, String foursServiceTel,
			String insuranceTel, String auditTime) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "modifyVehicleInfo");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			jo.put("lpno", lpno);
			jo.put("vin", vin);
			jo.put("engineNum", engineNum);

			jo.put("brandId", brandId);
			// Brand and series names go under brandName and seriesName. registerVehicle sends only
			// brandId and seriesId, without the names.
			jo.put("brandName", bname);
			jo.put("seriesId", seriesId);
			jo.put("seriesName", sname);

			jo.put("displacement", displacement);
			jo.put("transmissionType", transmissionType);
			jo.put("fuelType", fuelType);
			jo.put("totalMile", totalMile);
			jo.put("foursServiceTel", foursServiceTel);
			jo.put("insuranceTel", insuranceTel);
			jo.put("auditTime", auditTime);

			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 修改总里程
	 */
	public static String modifyVehicleTotalMile(String token, String vehicleId, String totalMile) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "modifyVehicleInfo");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			// totalMile is sent as a string, as in modifyVehicleInfo and registerVehicle.
			jo.put("totalMile", totalMile);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 月驾驶详情
	 */
	public static String monthlyVehStatisticsPerDayDetail(String token, String vehicleId, String stime) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "monthlyVehStatisticsPerDayDetail");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			// The stime argument is sent under the key "month", the same key that
			// monthlyVehicleStatistics uses.
			jo.put("month", stime);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String monthlyVehicleStatistics(String token, String vehicleId, String month) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "monthlyVehicleStatistics");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			jo.put("month", month);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取推送消息列表
	 */
	public static String msgList(String pushId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "msgList");
			jo.put("ver", version);
			// No token or userId is sent; the body is keyed only by pushId and the app name from
			// ServerConfig.
			jo.put("pushId", pushId);
			jo.put("appName", ServerConfig.projectName);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String msgListPage(String token, String userId, String msgType, int pageNo, String setMsgRead) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "msgListPage");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			jo.put("msgType", msgType);
			jo.put("setMsgRead", setMsgRead);
			jo.put("pageNo", pageNo);
			// The page size is fixed at 20. setMsgRead is passed through as a string.
			jo.put("pageSize", 20);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取商品类别
	 */
	public static String productCategoryList(String token) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "productCategoryList");
			jo.put("ver", version);
			jo.put("token", token);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String productDetail(String token, String userId, String productId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "productDetail");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			// Same fields as productExchange below; only the cmd distinguishes the two bodies.
			jo.put("productId", productId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String productExchange(String token, String userId, String productId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "productExchange");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			jo.put("productId", productId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String productList(String token, String userId, String cid, String isOnlyStock, String keyword, String orderType, int pageNo, int pageSize) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "productList");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			jo.put("cid", cid);
			jo.put("isOnlyStock", isOnlyStock);
			jo.put("keyword", keyword);
			jo.put("orderType", orderType);
			// Every argument is passed through unchanged, including cid, isOnlyStock and orderType
			// as strings.
			jo.put("pageNo", pageNo);
			jo.put("pageSize", pageSize);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 硬件实时上传一帧数据
	 */
	public static String realTimeDetect(String token, String vehicleId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "realTimeDetect");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String registerVehicle(String token, String userId, String lpno, String brandId, String seriesId, String totalMile, String vin, String engineNum, String displacement,
			String transmissionType, String fuelType, String foursServiceTel, String insuranceTel, String auditTime) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "registerVehicle");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			jo.put("lpno", lpno);
			jo.put("vin", vin);
			jo.put("engineNum", engineNum);
			jo.put("brandId", brandId);
			jo.put("seriesId", seriesId);
			jo.put("displacement", displacement);
			jo.put("transmissionType", transmissionType);
			jo.put("fuelType", fuelType);
			jo.put("totalMile", totalMile);
			jo.put("foursServiceTel", foursServiceTel);
			jo.put("insuranceTel", insuranceTel);
			jo.put("auditTime", auditTime);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String resetPwd(String phoneNumber, String verCode, String password) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "resetPwd");
			jo.put("ver", version);
			jo.put("mobile", phoneNumber);
			jo.put("verCode", verCode);
			// The password argument is sent under the key "newPwd", the same key that changePwd
			// uses.
			jo.put("newPwd", password);
			jo.put("userType", ServerConfig.channelId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String segTrackDetailData(String beginTime, String endTime) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "segTrackDetailData");
			jo.put("ver", 1);
			// Like getVehicleStatusData, this reads the token and vehicleId from the shared data
			// store at call time; only the time range comes from the caller.
			jo.put("token", MyApplication.getDataStore().token);
			jo.put("vehicleId", MyApplication.getDataStore().vehicleId);
			jo.put("endTime", endTime);
			jo.put("beginTime", beginTime);
			return jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String setMsgPush(String token, String userId, List<String> msgOffTypes) {
		JSONObject jo = new JSONObject();
		// The array is built from the list before the try block. Each string becomes one element,
		// in list order, under msgOffTypes.
		JSONArray ja = new JSONArray(msgOffTypes);
		try {
			jo.put("cmd", "setMsgPush");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			jo.put("msgOffTypes", ja);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String signin(String userName, String password, String pushId, String firstOpen) {
		// Delegates with a null callFrom, which the five-argument version then leaves out of the
		// body.
		return signin(userName, password, pushId, firstOpen, null);
	}

	public static String signin(String userName, String password, String pushId, String firstOpen, String callFrom) {
		JSONObject jo = new JSONObject();
		try {

			jo.put("cmd", "signin");
			jo.put("ver", version);
			jo.put("userName", userName);
			jo.put("password", password);
			jo.put("ua", MyApplication.deviceModel);
			jo.put("sdk", MyApplication.sdkVersion);
			jo.put("imei", MyApplication.deviceId); // 设备唯一编号
			jo.put("imsi", MyApplication.imsi); // sim卡唯一编号
			jo.put("appVersion", ServerConfig.appVersion);
			jo.put("mapType", "google");
			jo.put("platformType", "android");
			jo.put("appName", ServerConfig.projectName);
			jo.put("pushId", pushId); // 推送服务唯一编号
			// firstOpen is sent here as the caller's string, whereas syncPushId sends an int under
			// the same key.
			jo.put("firstOpen", firstOpen);

			// TextUtils.isEmpty is true for both null and "", so either value omits the callFrom
			// key.
			if (!TextUtils.isEmpty(callFrom)) {
				jo.put("callFrom", callFrom);
			}
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String signout(String token) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "signout");
			jo.put("ver", version);
			jo.put("token", token);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String syncPushId(String userId, String mobile, String pushId, int status) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "syncPushId");
			jo.put("userId", userId);
			// No "ver" or token is sent. platform is always the number 1, and the int status goes
			// out under the key firstOpen.
			jo.put("platform", 1);
			jo.put("pushId", pushId);
			jo.put("mobile", mobile);
			jo.put("firstOpen", status);
			jo.put("appName", ServerConfig.projectName);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 修改车架号
	 */
	public static String updatePeccVehicle(String token, String userId, String recdId, String lpno, String vin, String enginNumber) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "updatePeccVehicle");
			jo.put("ver", 1);
			jo.put("token", token);
			jo.put("userId", userId);
			// The fields are those of addPeccVehicle plus recdId, which selects the record to
			// change.
			jo.put("recdId", recdId);
			jo.put("lpno", lpno);
			jo.put("vin", vin);
			jo.put("enginNumber", enginNumber);
			return jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置用户信息
	 */
	public static String updateUserInfo(int flag, String token, String userId, String type, String userNickname, String smallAvatarUrl, String consigneeName,
			String consigneeMobile, String addrAreaId, String addressDes, String consigneeAddrDetail, String zipCode) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "updateUserInfo");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			jo.put("type", type);
			// flag chooses the field subset sent beside "type". A flag of 1 sends the avatar only,
			// 2 sends the nickname only, and 3 sends the address block. Any other value, such as
			// 0, sends the avatar, the nickname and the address fields together.
			if (flag == 1) {
				jo.put("smallAvatarUrl", smallAvatarUrl);
			} else if (flag == 2) {
				jo.put("userNickname", userNickname);
			} else if (flag == 3) {
				// In this branch the address text passes through AddressTextUtils.encode and
				// addressDes goes under addressShortDes. zipCode is not sent: with flag 3, a
				// zipCode argument is simply ignored.
				jo.put("consigneeName", AddressTextUtils.encode(consigneeName));
				jo.put("consigneeMobile", AddressTextUtils.encode(consigneeMobile));
				jo.put("addrAreaId", addrAreaId);
				jo.put("addressShortDes", AddressTextUtils.encode(addressDes));
				jo.put("consigneeAddrDetail", AddressTextUtils.encode(consigneeAddrDetail));
			} else {
				// This fallback sends both profile fields and the address, with zipCode encoded
				// but without addressShortDes, so addressDes is ignored on this path.
				jo.put("smallAvatarUrl", smallAvatarUrl);
				jo.put("userNickname", userNickname);
				jo.put("consigneeName", AddressTextUtils.encode(consigneeName));
				jo.put("consigneeMobile", AddressTextUtils.encode(consigneeMobile));
				jo.put("addrAreaId", addrAreaId);
				jo.put("consigneeAddrDetail", AddressTextUtils.encode(consigneeAddrDetail));
				jo.put("zipCode", AddressTextUtils.encode(zipCode));
			}
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String uploadFile(String token, String fileStr, String fileName) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "uploadFile");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("fileContent", fileStr);
			// The upload directory is fixed here; callers supply only the file content and the
			// name.
			jo.put("filePath", "/upload/lushang/");
			jo.put("fileName", fileName);
			// The type is everything after the first dot. "photo.jpg" gives "jpg" and "a.tar.gz"
			// gives "tar.gz". A name with no dot gives indexOf -1, so substring(0) returns the
			// whole name. A null fileName throws NullPointerException, which the JSONException
			// catch does not handle.
			jo.put("fileType", fileName.substring(fileName.indexOf(".") + 1));
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String userCheckIn(String token, String userId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "userCheckIn");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String userDetail(String token, String userId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "userDetail");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String userHasCheckIn(String token, String userId) {
		JSONObject jo = new JSONObject();
		try {
			// Same fields as userCheckIn; only the cmd differs.
			jo.put("cmd", "userHasCheckIn");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * 获取用户积分
	 */
	public static String userIntegral(String token, String userId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "userIntegral");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String userIntegralByDay(String token, String userId, String time) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "userIntegralByDay");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("userId", userId);
			// The time argument is passed through unchanged as a string under the key "time".
			jo.put("time", time);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 汇总对比
	 */
	public static String vehCompareDaySum(String token, String vehicleId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "vehCompareDaySum");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 最近天数汇总
	 */
	public static String vehRecentDaySum(String token, String vehicleId, int days) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cmd", "vehRecentDaySum");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			// The days argument is sent under the key "recentDay" as a JSON number.
			jo.put("recentDay", days);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleFourEmerSummary(String token, String beginTime, String endTime, String vehicleId) {
		JSONObject jo = new JSONObject();
		try {
			// The parameter order puts beginTime and endTime before vehicleId, unlike most of the
			// other vehicle builders.
			jo.put("cmd", "vehicleFourEmerSummary");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			jo.put("beginTime", beginTime);
			jo.put("endTime", endTime);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleRealData(String token, String vehicleId) {
		JSONObject jo = new JSONObject();
		try {
			// Carries the same fields as realTimeDetect but a different cmd, so the two are not
			// interchangeable.
			jo.put("cmd", "vehicleRealData");
			jo.put("ver", version);
			jo.put("token", token);
			jo.put("vehicleId", vehicleId);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
