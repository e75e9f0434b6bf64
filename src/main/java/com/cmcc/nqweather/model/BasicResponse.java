/*
 * Holds one parsed reply: a header object created with each instance, carrying code, description
 * and version info, and a typed body that stays null until assigned.
 */
package com.cmcc.nqweather.model;

import com.cmcc.nqweather.http.ResponseBody;
import com.cmcc.nqweather.http.ResponseHeader;

/**
 * 基础响应
 * 
 * @param <T>响应的实体数据
 */
public class BasicResponse<T extends ResponseBody> {

	public BasicResponseHeader mHeader = new BasicResponseHeader();

	public T mBody;

	public class BasicResponseHeader extends ResponseHeader {

		public String respDesc;

		public String respCode;

		public LastVerInfo lastVerInfo;

	}

}
