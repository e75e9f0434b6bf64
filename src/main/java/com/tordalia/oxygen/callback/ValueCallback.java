/*
 * Receives a chosen value as text, such as DateSelectDialog's formatted date.
 */
package com.tordalia.oxygen.callback;

public interface ValueCallback {
	void onValue(String value);
}
