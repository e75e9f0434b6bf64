package com.cmcc.nqweather.util;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cmcc.nqweather.parser.WeatherParser;

import org.json.JSONObject;

/**
 * Turns the AQuery result into a listener call. A non-null JSON reply is parsed by WeatherParser,
 * and respCode 2000 with a non-empty list goes to onSuccess. Code 2000 with a missing or empty
 * list, and a null reply, both give the fixed empty-data message. Any other code passes respDesc
 * to onFailure. The cast in callback expects a JSONObject; AQueryUtil's timeout path delivers
 * null, which ends as empty data.
 */
@SuppressWarnings("rawtypes")
class WeatherCallback extends AjaxCallback {
	final WeatherQueryUtil util;
	private final WeatherQueryUtil.OnUpdateWeatherListener listener;
	
	WeatherCallback(WeatherQueryUtil util, WeatherQueryUtil.OnUpdateWeatherListener listener) {
		this.util = util;
		this.listener = listener;
	}
	
	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		LogUtil.d("WeatherQueryUtil", "[请求天气数据]response=" + json);
		if (json != null) {
			WeatherParser weatherParser = new WeatherParser(json);
			
			if ("2000".equals(weatherParser.getResponse().mHeader.respCode)) {
				if (weatherParser.getResponse().mBody == null
						|| weatherParser.getResponse().mBody.weatherDatas == null
						|| weatherParser.getResponse().mBody.weatherDatas
								.isEmpty()) {
					if (listener != null) {
						listener.onFailure("数据为空，请重试");
					}
				} else if (listener != null) {
					listener.onSuccess(weatherParser.getResponse().mBody.weatherDatas);
				}
			} else if (listener != null) {
				listener.onFailure(weatherParser.getResponse().mHeader.respDesc);
			}
		} else if (listener != null) {
			listener.onFailure("数据为空，请重试");
		}
	}

	@Override
	public void callback(String url, Object object, AjaxStatus status) {
		handleResponse(url, (JSONObject) object, status);
	}
}
