/*
 * Handles the album-list page response for AlbumListActivity and drives its loading and refreshing
 * flags. On success the text goes to onContentListLoaded; on failure a toast shows the NetErrors
 * message. Either way, an active pull-to-refresh is stopped and its flag cleared.
 */
package com.tordalia.v360.kaolafm.activity;

import android.widget.Toast;

import com.tordalia.v360.kaolafm.net.NetErrors;
import com.tordalia.v360.utils.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class AlbumListResponseHandler extends TextHttpResponseHandler {

	final AlbumListActivity albumListActivity;

	AlbumListResponseHandler(AlbumListActivity albumListActivity) {
		this.albumListActivity = albumListActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ToastUtils.showToast(albumListActivity.getApplicationContext(), NetErrors.parseError(statusCode, responseString), Toast.LENGTH_SHORT);
		if (albumListActivity.loading) {
			albumListActivity.updateLoadState();
		}
		if (albumListActivity.refreshing) {
			albumListActivity.listView.stopRefresh();
			albumListActivity.refreshing = false;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// On a refresh the old contents are cleared before parsing, so the new page replaces the
		// list instead of being appended to it. A null contents list skips the clear.
		if (albumListActivity.refreshing && albumListActivity.contents != null)
			albumListActivity.contents.clear();
		albumListActivity.onContentListLoaded(responseString);
		// loading is cleared only after parsing, so it stays set while onContentListLoaded runs.
		if (albumListActivity.loading) {
			albumListActivity.loading = false;
		}
		if (albumListActivity.refreshing) {
			albumListActivity.listView.stopRefresh();
			albumListActivity.refreshing = false;
		}
	}

}
