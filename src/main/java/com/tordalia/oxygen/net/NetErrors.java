/*
 * Codes are strings because they travel as element 0 of DnaHttpsClients' result array; parseError
 * turns one into a string resource id for display.
 */
package com.tordalia.oxygen.net;

import com.tordalia.attrs.StringRes;

/**
 * Transport error codes set by DnaHttpsClients and the string each one shows.
 */
public class NetErrors {
	public static final String OK = "0";
	public static final String CONNECT_FAILED = "1";
	public static final String UNSUPPORTED_ENCODING = "2";
	public static final String CLIENT_PROTOCOL = "3";
	public static final String CONNECT_ERR = "4";
	public static final String CONNECT_TIMEOUT = "5";
	public static final String SOCKET_TIMEOUT = "6";
	public static final String UNKNOWN_HOST = "7";
	public static final String OTHER = "8";

	/**
	 * Compares with equals, so a null code is fine; unknown codes and OK itself fall through to
	 * of_other_exception, so call it only after a failure. Example: "5" gives of_connect_timeout.
	 */
	public static int parseError(String code) {
		if (CONNECT_FAILED.equals(code)) {
			return StringRes.of_connect_failed;
		} else if (UNSUPPORTED_ENCODING.equals(code)) {
			return StringRes.of_unsupported_encoding;
		} else if (CLIENT_PROTOCOL.equals(code)) {
			return StringRes.of_client_protocol;
		} else if (CONNECT_ERR.equals(code)) {
			return StringRes.of_connect_err;
		} else if (CONNECT_TIMEOUT.equals(code)) {
			return StringRes.of_connect_timeout;
		} else if (SOCKET_TIMEOUT.equals(code)) {
			return StringRes.of_socket_timeout;
		} else if (UNKNOWN_HOST.equals(code)) {
			return StringRes.of_unknow_host;
		}
		return StringRes.of_other_exception;
	}
}
