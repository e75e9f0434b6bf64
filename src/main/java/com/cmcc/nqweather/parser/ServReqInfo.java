/*
 * Plain holder serialized as part of RequestBody; all three fields go out as strings.
 */
package com.cmcc.nqweather.parser;

/**
 * Names the service a request asks for: its method path, interface version and test flag.
 */
public class ServReqInfo {

	public String method;

	public String intVer;

	public String testFlag;

}
