/*
 * Callback the pull list container uses to request a page: index 0 on pull-down, and the next
 * index on pull-up.
 */
package com.tordalia.v360.view;

public interface OnPageRequestListener {
	void onPageRequested(int page);
}
