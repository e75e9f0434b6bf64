package com.tordalia.v360.kaolafm.activity;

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
	public void onFailure(int arg0, Header[] arg1, String responseString, Throwable throwable) {
		// On failure only the flags that are set get reset. The current list is kept.
		ToastUtils.showToast(albumListActivity.getApplicationContext(), NetErrors.parseError(arg0, responseString), 0);
		if (albumListActivity.loading) {
			albumListActivity.updateLoadState();
		}
		if (albumListActivity.refreshing) {
			albumListActivity.listView.stopRefresh();
			albumListActivity.refreshing = false;
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String responseString) {
		// A refresh clears the list before parsing so the reply replaces it. A load-more reply is
		// appended.
		if (albumListActivity.refreshing && albumListActivity.contents != null)
			albumListActivity.contents.clear();
		albumListActivity.onContentListLoaded(responseString);
		if (albumListActivity.loading) {
			albumListActivity.loading = false;
		}
		if (albumListActivity.refreshing) {
			albumListActivity.listView.stopRefresh();
			albumListActivity.refreshing = false;
		}
	}

}
