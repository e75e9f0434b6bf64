/*
 * Init response carrying the open id beside the request id.
 */
package com.tordalia.v360.kaolafm.bean;

public class InitAppInfo extends BaseBean {
	public ResultInfo result;
	
	public class ResultInfo{
		public String openid;
	}
}
