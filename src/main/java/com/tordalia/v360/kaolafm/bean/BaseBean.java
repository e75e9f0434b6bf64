/*
 * Shared base of the response beans that extend it, holding the request id.
 */
package com.tordalia.v360.kaolafm.bean;

public class BaseBean {
	public String requestId ;
}
