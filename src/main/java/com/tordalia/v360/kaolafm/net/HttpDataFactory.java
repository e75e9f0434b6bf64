/*
 * Builds the signed request parameters for each endpoint of the radio open API, one static factory
 * method per call. Each method signs the endpoint URL, app id, secret and HTTP method with
 * AppUtils.buildSignature, then adds "appid" and "sign" and the call's own fields. The signature
 * takes none of the other parameter values, so they can change without re-signing. Every method
 * except the two init calls also sends an "openid" read from the default preferences under
 * "openId". The returned RequestParams are handed to a send call by the caller.
 */
package com.tordalia.v360.kaolafm.net;

import android.content.Context;

import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.AppUtils;
import com.loopj.android.http.RequestParams;

public class HttpDataFactory {

	//初始化设备
	public static RequestParams initDevice(Context context) {
		// Signed with "post" as the method, as is initApplication; every query method below is
		// signed with "get".
		String sign  = AppUtils.buildSignature("http://open.kaolafm.com/v1/app/active", "YOUR_KAOLA_APP_ID", "YOUR_KAOLA_APP_SECRET", "post");
		RequestParams params = new RequestParams();
		params.put("sign", sign);
		params.put("appid", "YOUR_KAOLA_APP_ID");
		// The device id comes from AppUtils and is sent unchanged.
		params.put("deviceid",AppUtils.getDeviceId(context));
		return params;
	}
	
	
	//获取完整的内容分类列表
	public static RequestParams getCategoryList(Context context ,String source) {
		String sign  =AppUtils. buildSignature("http://open.kaolafm.com/v1/category/sublist", "YOUR_KAOLA_APP_ID", "YOUR_KAOLA_APP_SECRET", "get");
		RequestParams params = new RequestParams();
		params.put("appid", "YOUR_KAOLA_APP_ID");
		params.put("sign", sign);
		// If no "openId" has been stored yet, the empty string is sent as the openid.
		params.put("openid", AppPreferences.getDefaultPreferences(context).getString("openId", ""));
		// The category id is always sent empty here; it is not taken from any argument.
		params.put("cid", "");
		// The caller's source string is passed through without checks.
		params.put("source", source);
		return params;
	}
	
	//获取专辑内容列表
	public static RequestParams getContentList(Context context,String cid,String page,String size) {
		String sign  =AppUtils. buildSignature("http://open.kaolafm.com/v1/content/list", "YOUR_KAOLA_APP_ID", "YOUR_KAOLA_APP_SECRET", "get");
		RequestParams params = new RequestParams();
		params.put("appid", "YOUR_KAOLA_APP_ID");
		params.put("sign", sign);
		params.put("openid", AppPreferences.getDefaultPreferences(context).getString("openId", ""));
		params.put("cid", cid);
		// Page and size are passed as strings exactly as given, with no range or null checks.
		params.put("page", page);
		params.put("size", size);
		return params;
	}
	
	//初始化应用程序
	public static RequestParams initApplication(Context context) {
		String sign  = AppUtils.buildSignature("http://open.kaolafm.com/v1/app/init", "YOUR_KAOLA_APP_ID", "YOUR_KAOLA_APP_SECRET", "post");
		RequestParams params = new RequestParams();
		params.put("appid", "YOUR_KAOLA_APP_ID");
		params.put("sign", sign);
		params.put("deviceid", AppUtils.getDeviceId(context));
		// The device type is the fixed string "0" for every call.
		params.put("devicetype", "0");
		// The OS version is a static field on AppUtils, and the network type is read from the
		// context at call time.
		params.put("osversion",AppUtils.osVersion);
		params.put("network", AppUtils.getNetworkType(context));
		return params;
	}
	
	
	//获取媒体信息
	public static RequestParams getAudioInfo(Context context,String aid,String rate) {
		String sign  = AppUtils.buildSignature("http://open.kaolafm.com/v1/audio/get", "YOUR_KAOLA_APP_ID", "YOUR_KAOLA_APP_SECRET", "get");
		RequestParams params = new RequestParams();
		params.put("appid", "YOUR_KAOLA_APP_ID");
		params.put("sign", sign);
		params.put("openid", AppPreferences.getDefaultPreferences(context).getString("openId", ""));
		params.put("aid", aid);
		// The rate string is forwarded as given and is not checked against any allowed set.
		params.put("rate", rate);
		return params;
	}
	
	//获取查询详情
	public static RequestParams getAlbumInfo(Context context,String aid) {
		String sign  = AppUtils.buildSignature("http://open.kaolafm.com/v1/album/get", "YOUR_KAOLA_APP_ID", "YOUR_KAOLA_APP_SECRET", "get");
		RequestParams params = new RequestParams();
		params.put("appid", "YOUR_KAOLA_APP_ID");
		params.put("sign", sign);
		params.put("openid", AppPreferences.getDefaultPreferences(context).getString("openId", ""));
		params.put("aid", aid);
		return params;
	}
	
	//获取查询列表
	public static RequestParams getAudioListInfo(Context context,String aid,String page, String size, String rate) {
		String sign  = AppUtils.buildSignature("http://open.kaolafm.com/v1/audio/list", "YOUR_KAOLA_APP_ID", "YOUR_KAOLA_APP_SECRET", "get");
		RequestParams params = new RequestParams();
		params.put("appid", "YOUR_KAOLA_APP_ID");
		params.put("sign", sign);
		params.put("openid", AppPreferences.getDefaultPreferences(context).getString("openId", ""));
		params.put("aid", aid);
		params.put("page", page);
		params.put("size", size);
		// This is the only album call that sends aid, page, size and rate together, so each
		// argument maps to one request key.
		params.put("rate", rate);
		return params;
	}
	
	//获取电台详情
	public static RequestParams getRadioInfo(Context context,String rid) {
		String sign  = AppUtils.buildSignature("http://open.kaolafm.com/v1/radio/get", "YOUR_KAOLA_APP_ID", "YOUR_KAOLA_APP_SECRET", "get");
		RequestParams params = new RequestParams();
		params.put("appid", "YOUR_KAOLA_APP_ID");
		params.put("sign", sign);
		params.put("openid", AppPreferences.getDefaultPreferences(context).getString("openId", ""));
		params.put("rid", rid);
		return params;
	}
	
	//获取电台播放列表
	public static RequestParams getRadioListInfo(Context context,String rid,String clockid,String rate) {
		String sign  = AppUtils.buildSignature("http://open.kaolafm.com/v1/radio/playlist", "YOUR_KAOLA_APP_ID", "YOUR_KAOLA_APP_SECRET", "get");
		RequestParams params = new RequestParams();
		params.put("appid", "YOUR_KAOLA_APP_ID");
		params.put("sign", sign);
		params.put("openid", AppPreferences.getDefaultPreferences(context).getString("openId", ""));
		params.put("rid", rid);
		// The clock id is forwarded as given alongside rid and rate.
		params.put("clockid", clockid);
		params.put("rate", rate);
		return params;
	}
	
	//全文搜索
	public static RequestParams getContentSearch(Context context,String q, String types,String page, String size) {
		String sign  = AppUtils.buildSignature("http://open.kaolafm.com/v1/content/search", "YOUR_KAOLA_APP_ID", "YOUR_KAOLA_APP_SECRET", "get");
		RequestParams params = new RequestParams();
		params.put("appid", "YOUR_KAOLA_APP_ID");
		params.put("sign", sign);
		params.put("openid", AppPreferences.getDefaultPreferences(context).getString("openId", ""));
		params.put("q", q);
		// The search text and types are passed raw, and encoding is left to RequestParams.
		params.put("types", types);
		params.put("page", page);
		params.put("size", size);
		return params;
	}
	
	
}
