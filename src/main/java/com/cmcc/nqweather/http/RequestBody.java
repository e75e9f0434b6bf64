/*
 * Gson-serialized into "mobileReqBody" by HttpRequest.excuteJson, including subclass fields.
 */
package com.cmcc.nqweather.http;

import com.cmcc.nqweather.parser.ServReqInfo;

/**
 * Body of a weather request: the service asked for; subclasses add its parameters.
 */
public class RequestBody {

	public ServReqInfo servReqInfo;

}
