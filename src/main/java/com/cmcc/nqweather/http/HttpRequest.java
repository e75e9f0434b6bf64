/*
 * Builds the request envelope from the shared RequestHeader.current and the given body with Gson,
 * posts it as a UTF-8 JSON entity through AQuery, and leaves the reply to the callback.
 */
package com.cmcc.nqweather.http;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a request to the weather service: a JSON POST of {"mobileReqHeader": header,
 * "mobileReqBody": body}; the JSON answer goes to the callback.
 */
public class HttpRequest {

	public void excuteJson(String url, RequestBody body, AQuery aq, AjaxCallback<JSONObject> callback) {
		Gson gson = new Gson();
		JsonObject request = new JsonObject();
		request.add("mobileReqHeader", gson.toJsonTree(RequestHeader.current));
		// toJsonTree(Object) uses the body's runtime class, so fields a RequestBody subclass adds
		// are sent too.
		request.add("mobileReqBody", gson.toJsonTree(body));
		Map<String, Object> params = new HashMap<String, Object>();
		StringEntity entity = new StringEntity(request.toString(), "UTF-8");
		entity.setContentType("application/json; charset=UTF-8");
		// Under AQuery.POST_ENTITY the entity becomes the raw POST body instead of form fields.
		params.put(AQuery.POST_ENTITY, entity);
		aq.ajax(url, params, JSONObject.class, callback);
	}

}
