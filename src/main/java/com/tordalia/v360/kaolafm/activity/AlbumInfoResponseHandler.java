package com.tordalia.v360.kaolafm.activity;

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
	public void onFailure(int arg0, Header[] arg1, String responseString, Throwable throwable) {
		ToastUtils.showToast(albumActivity.getApplicationContext(), NetErrors.parseError(arg0, responseString), 0);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String responseString) {
		AlbumInfo info = GsonUtils.fromJson(responseString, AlbumInfo.class);
		if (info != null) {
			Logger.log("testInitApplication", "name = " + info.result.name);
			// Host names are joined with "、" and the trailing one is cut off, so hosts A and B
			// give "主播：A、B". With no hosts the label is left unchanged.
			StringBuffer hoster = new StringBuffer();
			for (int j = 0; j < info.result.hostList.size(); j++) {
				hoster.append(info.result.hostList.get(j).name + "、");
			}
			if (hoster.length() > 0) {
				albumActivity.host.setText("主播：" + (hoster.substring(0, hoster.length() - 1)));
			}
		}
	}

}
