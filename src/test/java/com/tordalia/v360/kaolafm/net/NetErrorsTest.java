/*
 * Pins how NetErrors.parseError turns an HTTP status and its response body into a user message,
 * including a null body and a body that is not JSON.
 */
package com.tordalia.v360.kaolafm.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J39: the KaoLa API's HTTP errors become the messages the radio screens toast.
@RunWith(RobolectricTestRunner.class)
public class NetErrorsTest {

	@Test
	public void errcodeChoosesBetweenTheTwoMessagesOf403And429() {
		assertEquals("权限校验错误", NetErrors.parseError(403, "{\"errcode\":\"40300\"}"));
		assertEquals("设备未激活", NetErrors.parseError(403, "{\"errcode\":\"40301\"}"));
		// A null body under 403 gives the same message as errcode 40301.
		assertEquals("设备未激活", NetErrors.parseError(403, null));
		assertEquals("请求频率超配", NetErrors.parseError(429, "{\"errcode\":\"42900\"}"));
		assertEquals("网络不给力", NetErrors.parseError(0, "not json"));
	}
}
