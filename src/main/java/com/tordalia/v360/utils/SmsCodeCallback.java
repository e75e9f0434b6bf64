/*
 * Callback through which SmsHandler delivers a code taken from an SMS.
 */
package com.tordalia.v360.utils;

public interface SmsCodeCallback {
	void onCodeReceived(String code);
}
