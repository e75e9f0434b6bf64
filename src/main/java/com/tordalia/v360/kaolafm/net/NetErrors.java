/*
 * Maps an HTTP status code, and for some codes the JSON body's "errcode", to a user-facing Chinese
 * message. Codes 403 and 429 each pick between two messages by errcode. Any status not listed gets
 * a generic network message.
 */
package com.tordalia.v360.kaolafm.net;

import org.json.JSONException;
import org.json.JSONObject;

public class NetErrors {

	public static String parseError(int statusCode, String responseString) {
		String retErrMsg = "";
		// Stays "" when the body is null, is not JSON, or has no "errcode", because getString
		// throws JSONException there and it is caught.
		String errcode = "";
		if(responseString != null){
			try {
				JSONObject obj = new JSONObject(responseString);
				errcode = obj.getString("errcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			switch (statusCode) {
			case 400:
				retErrMsg = "参数有误";
				break;

			case 401:
				retErrMsg = "身份验证未通过";
				break;

			case 403:
				// Any errcode other than "40300", including "", gives the second 403 message.
				if (errcode.equals("40300")) {
					retErrMsg = "权限校验错误";
				} else {
					retErrMsg = "设备未激活";
				}
				break;

			case 404:
				retErrMsg = "资源不存在";
				break;

			case 405:
				retErrMsg = "请求方式不允许";
				break;

			case 429:
				// For 429, only "42900" selects the first message, so a missing errcode gives the
				// second one.
				if (errcode.equals("42900")) {
					retErrMsg = "请求频率超配";
				} else {
					retErrMsg = "设备超限额";
				}
				break;
			case 500:
				retErrMsg = "服务器内部错误";
				break;

			case 502:
				retErrMsg = "服务关闭或正在升级";
				break;
			default:
				retErrMsg = "网络不给力";
				break;
			}
		}else {//响应为null 
			switch (statusCode) {
			case 400:
				retErrMsg = "参数有误";
				break;

			case 401:
				retErrMsg = "身份验证未通过";
				break;

			case 403:
				if (errcode.equals("40300")) {
					retErrMsg = "权限校验错误";
				} else {
					retErrMsg = "设备未激活";
				}
				break;

			case 404:
				retErrMsg = "资源不存在";
				break;

			case 405:
				retErrMsg = "请求方式不允许";
				break;

			case 429:
				if (errcode.equals("42900")) {
					retErrMsg = "请求频率超配";
				} else {
					retErrMsg = "设备超限额";
				}
				break;
			case 500:
				retErrMsg = "服务器内部错误";
				break;

			case 502:
				retErrMsg = "服务关闭或正在升级";
				break;
			default:
				retErrMsg = "网络不给力";
				break;
			}
		}
		return retErrMsg;
	}

}
