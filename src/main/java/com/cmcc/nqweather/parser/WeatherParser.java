/*
 * Parses the weather-trend reply body into a list of WeatherEntity, and defines the request body
 * for that query. The base constructor calls parseData, which opens the body's data object and
 * lets Gson map its weatherlist array.
 */
package com.cmcc.nqweather.parser;

import com.cmcc.nqweather.http.RequestBody;
import com.cmcc.nqweather.http.ResponseBody;
import com.cmcc.nqweather.model.WeatherEntity;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class WeatherParser extends
		BasicParser<WeatherParser.ResultDataObject> {

	public WeatherParser(JSONObject json) {
		super(json);
	}

	@Override
	public ResultDataObject parseData(String bodyJson) {
		ResultDataObject result = null;
		try {
			JSONObject json = new JSONObject(bodyJson);
			// Requires data to be present and not JSON null; otherwise result stays null, which
			// WeatherCallback reports as empty data.
			if (json.has("data") && !json.isNull("data")) {
				json = json.getJSONObject("data");
				result = new ResultDataObject();
				if (json.has("weatherlist") && !json.isNull("weatherlist")) {
					Gson gson = new Gson();
					result.weatherDatas = gson.fromJson(
							json.getString("weatherlist"),
							new WeatherListToken(this).getType());
				}
			}
		} catch (Exception e) {
			// Any error, including a Gson type mismatch, is printed. The result is then null or,
			// if the failure happened inside Gson, an object whose weatherDatas is null.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 实体数据
	 */
	public static final class ResultDataObject extends ResponseBody {

		public List<WeatherEntity> weatherDatas = null;

	}

	public static final class MyRequestBody extends RequestBody {

		public Parameter parameter = new Parameter();

		public MyRequestBody() {
			servReqInfo = new ServReqInfo();
			servReqInfo.method = "/weather/queryTrend";
			servReqInfo.intVer = "v1.0";
			servReqInfo.testFlag = "false";
		}

		public MyRequestBody setParameter(String regionName) {
			parameter.regionName = regionName;
			return this;
		}

		public class Parameter {

			public String regionName;

		}

	}
}
