/*
 * Parses the album detail response with GsonUtils into AlbumInfo and shows its hosts on
 * AlbumActivity's host label. A failed request only shows the NetErrors toast and leaves the label
 * as it was.
 */
package com.tordalia.v360.kaolafm.activity;

import android.widget.Toast;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.kaolafm.bean.AlbumInfo;
import com.tordalia.v360.kaolafm.util.GsonUtils;
import com.tordalia.v360.kaolafm.net.NetErrors;
import com.tordalia.v360.utils.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class AlbumInfoResponseHandler extends TextHttpResponseHandler {

	final AlbumActivity albumActivity;

	AlbumInfoResponseHandler(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ToastUtils.showToast(albumActivity.getApplicationContext(), NetErrors.parseError(statusCode, responseString), Toast.LENGTH_SHORT);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		AlbumInfo info = GsonUtils.fromJson(responseString, AlbumInfo.class);
		if (info != null) {
			Logger.log("testInitApplication", "name = " + info.result.name);
			StringBuffer hoster = new StringBuffer();
			// Each host name is followed by a "、", so hosts A and B build "A、B、".
			for (int j = 0; j < info.result.hostList.size(); j++) {
				hoster.append(info.result.hostList.get(j).name + "、");
			}
			// Dropping the last character removes the trailing separator, so "A、B、" shows as
			// "主播：A、B". An empty host list leaves the label untouched.
			if (hoster.length() > 0) {
				albumActivity.host.setText("主播：" + (hoster.substring(0, hoster.length() - 1)));
			}
		}
	}

}
