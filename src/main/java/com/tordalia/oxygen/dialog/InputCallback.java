/*
 * Receives entered text; DateSelectDialog.show wraps it in a ValueCallback.
 */
package com.tordalia.oxygen.dialog;

public interface InputCallback {
	void onInput(String input);
}
