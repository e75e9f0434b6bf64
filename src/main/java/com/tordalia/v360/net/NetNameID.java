/*
 * Names of server requests, each held as a public static final String literal. As compile-time
 * constants, the values are copied into the classes that use them, so changing one requires
 * recompiling those classes. Several values appear under two names, and a check by value cannot
 * tell those names apart.
 */
package com.tordalia.v360.net;

public class NetNameID {

	/**
	 * Same value as SEG_TRACK_DETAIL_DATA further down.
	 */
	public final static String segTrackDetailData = "segTrackDetailData";
	public final static String drivingRecordSegment = "drivingRecordSegment";
	
	public final static String GET_VER_CODE = "getVerCode";
	public final static String REGISTER = "register";
	public final static String init = "init";
	public final static String changePwd = "changePwd";
	/**
	 * Same value as VEHICLE_REAL_TIME_DETECT further down.
	 */
	public final static String realTimeDetect = "realTimeDetect";
	public final static String getMessagePushUrl="getMessagePushUrl";
	public final static String getMsgPushSetting="getMsgPushSetting";
	public final static String setMsgPush="setMsgPush";
	public final static String uploadFile = "uploadFile";
	public final static String resetPwd = "resetPwd";
	public final static String addFeedback="addFeedback";
	
	public final static String signin = "signin";
	
	public final static String registerVehicle = "registerVehicle";
	public final static String hardwareInfo = "hardwareInfo";
	
	//罚单查询
	public final static String getTrafficTickets="getTrafficTickets";
	
	

	
	
	public final static String vehicleFourEmerSummary="vehicleFourEmerSummary";//报警拍照查询(接口：获取车辆每次信息)
	public final static String vehCompareDaySum="vehCompareDaySum";//本月与上月（接口：当月与上个月统计数据）
	public final static String vehRecentDaySum="vehRecentDaySum";//近7天（接口：月/天统计）
	public final static String monthlyVehicleStatistics="monthlyVehicleStatistics";//月统计柱状信息（接口：月统计）
	
	
	


	// 分段统计数据
	// 按分钟
	public final static String SEG_TRACK_DETAIL_DATA = "segTrackDetailData";
	// 车辆状态
	public final static String VEHICLE_STATUS_DATA = "vehicleStatusData";
	// 车辆页面里的按天显示的统计数据
	public final static String VEHICLE_STATISTICAL_DATA = "vehicleStatisticalData";
	// 数据检测
	public final static String GET_DETECTION_RESULT = "getDetectionResult";
	// 车辆按10分钟分段的统计数据
	public final static String VEHICLE_SEGMENT_DATA = "vehicleSegmentData";
	// 绑定设备和用户
	public final static String BIND_DEVICE_USER = "bindDeviceUser";
	// 绑定设备和车辆
	public final static String BIND_DEVICE_VEHICLE = "bindDeviceVehicle";
	// 解绑设备到某车辆
	public final static String UNBIND_DEVICE_VEHICLE = "unbindDeviceVehicle";
	//检测
	public final static String VEHICLE_REAL_TIME_DETECT="realTimeDetect";
	// 车辆配置信息
	public final static String GET_VEHICLE_INFO = "getVehicleInfo";
	
	//骑友相关
	public final static String GET_DRIVE_TOUR_LIST="getDriveTourList";
	/**
	 * In this group, getDriveTourList and exitDriveTour have camelCase values. Here, as with
	 * GET_DRIVE_FRIENDS and VEHICLE_RECENT_TRACK, the value is the constant's own upper-case name.
	 */
	public final static String GET_DRIVE_TOUR_MEMBER="GET_DRIVE_TOUR_MEMBER";
	public final static String CITY_DAILY_INFO = "cityDailyInfo";
	public final static String GET_DRIVE_FRIENDS="GET_DRIVE_FRIENDS";
	public final static String EXIT_DRIVE_TOUR="exitDriveTour";
	public final static String VEHICLE_RECENT_TRACK="VEHICLE_RECENT_TRACK";
	
	public final static String  userDetail="userDetail";//用户信息
	public final static String  userIntegral="userIntegral";//用户积分
	public final static String  userIntegralByDay="userIntegralByDay";
	public final static String  integralDetailList="integralDetailList";//用户积分列表
	/**
	 * Same value as GET_VEHICLE_INFO above.
	 */
	public final static String  getVehicleInfo="getVehicleInfo";//车辆信息
	public final static String  modifyVehicleInfo="modifyVehicleInfo";
	public final static String  userHasCheckIn= "userHasCheckIn";//用户是否签到
	public final static String  userCheckIn="userCheckIn";
	public final static String  firstPageAdvertisingList="firstPageAdvertisingList";//广告列表
	public final static String  getuserPeccVehicleList="getuserPeccVehicleList";//有关注车的用户改车进行违章查询
	public final static String  msgListPage="msgListPage";//消息列表分页
	
	public final static String  monthlyVehStatisticsPerDayDetail="monthlyVehStatisticsPerDayDetail";//每天每月里程，油耗，速度接口
	public final static String  updateUserInfo="updateUserInfo";//修改用户
	public final static String  modifyVehicleAuditTime="modifyVehicleAuditTime";//更改年检时间
	public final static String  modifyVehicleTotalMile="modifyVehicleTotalMile";//更改总里程
	
	
	public final static String signout="signout";//退出登录
	public final static String getNewMsgCount="getNewMsgCount";//获取新消息数量
	public final static String syncPushId="syncPushId";
	public final static String getVehicleDictionary="getVehicleDictionary";//品牌车系型号列表
	public final static String bindUserDeviceVehicle="bindUserDeviceVehicle";//绑定用户和车
	public final static String delUserDevVeh="delUserDevVeh";//删除车辆
	public static final String addPeccVehicle = "addPeccVehicle";//添加违法关注车辆
	public static final String deletePeccVehicle = "deletePeccVehicle";//删除违法关注车辆
	public static final String updatePeccVehicle = "updatePeccVehicle";//修改违法关注车辆
	
	
	public static final String productList = "productList";//商品列表
	public static final String productDetail = "productDetail";//商品详情
	public static final String logisticsAreaList = "logisticsAreaList";//物流区域列表
	public static final String confirmOrder = "confirmOrder";//提交订单
	public static final String productCategoryList = "productCategoryList";//商品分类列表
	public static final String historyOrderList = "historyOrderList";//历史订单列表


}
