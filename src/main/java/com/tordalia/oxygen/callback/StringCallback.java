/*
 * Single-method callback that hands one String result to its caller.
 */
package com.tordalia.oxygen.callback;

public interface StringCallback {
	void onResult(String result);
}
