/*
 * Relays the album's audio-list HTTP response back to AlbumActivity. On success the raw response
 * text goes to onAudioListLoaded for parsing; on failure a short toast shows the message NetErrors
 * builds from the status code and body.
 */
package com.tordalia.v360.kaolafm.activity;

import android.widget.Toast;

import com.tordalia.v360.kaolafm.net.NetErrors;
import com.tordalia.v360.utils.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class AlbumDataResponseHandler extends TextHttpResponseHandler {

	final AlbumActivity albumActivity;

	AlbumDataResponseHandler(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ToastUtils.showToast(albumActivity.getApplicationContext(), NetErrors.parseError(statusCode, responseString), Toast.LENGTH_SHORT);
		// Only the failure path calls updateLoadState, so the activity can leave its loading state
		// when no list arrives.
		albumActivity.updateLoadState();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		albumActivity.onAudioListLoaded(responseString);
	}

}
