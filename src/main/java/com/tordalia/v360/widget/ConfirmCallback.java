/*
 * Single-method hook that ConfirmDialog runs when its positive button is pressed.
 */
package com.tordalia.v360.widget;

/**
 * Called when the user confirms a ConfirmDialog.
 */
public interface ConfirmCallback {
	void onConfirm();
}
