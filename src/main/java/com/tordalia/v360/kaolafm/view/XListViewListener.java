/*
 * Called by XListView; after onRefresh the header stays open until stopRefresh.
 */
package com.tordalia.v360.kaolafm.view;

/**
 * Callbacks of XListView: a pull on the header asks for a refresh, the footer for the next page.
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
