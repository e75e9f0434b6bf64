/*
 * Starts a weather-trend request for a region. It fills a MyRequestBody and passes it to
 * HttpRequest.excuteJson at serviceUrl, together with a fresh AQueryUtil and a WeatherCallback
 * that wraps the listener.
 */
package com.cmcc.nqweather.util;

import android.content.Context;

import com.cmcc.nqweather.http.HttpRequest;
import com.cmcc.nqweather.model.WeatherEntity;
import com.cmcc.nqweather.parser.WeatherParser.MyRequestBody;

import java.util.List;

/**
 * 天气数据请求工具类
 */
public class WeatherQueryUtil {

    /** The weather service; the start and the tests set it to the local stand-in. */
    public static String serviceUrl = "http://203.0.113.10:8660/service";

    private Context mContext = null;

    public WeatherQueryUtil(Context context) {
        mContext = context;
    }
    
	public void updateWeather(String cityId, OnUpdateWeatherListener listener) {
		HttpRequest request = new HttpRequest();
		// 组织请求体
		MyRequestBody body = new MyRequestBody();
		// Removes every capital L, so "L101" becomes "101"; a null cityId throws
		// NullPointerException here.
		body.setParameter(cityId.replace("L", ""));
		// A new instance per call keeps each request's timeout flags separate.
		AQueryUtil aQueryUtil = new AQueryUtil(mContext);
		request.excuteJson(serviceUrl, body, aQueryUtil, new WeatherCallback(this, listener));
	}
	
	public interface OnUpdateWeatherListener {
		/**
		 * 
		 * @param result
		 *            天气数据
		 */
		void onSuccess(List<WeatherEntity> result);

		/**
		 * 
		 * @param message
		 *            错误处理消息
		 */
		void onFailure(String message);
	}
}
