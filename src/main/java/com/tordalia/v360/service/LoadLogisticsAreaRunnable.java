/*
 * Fetches the logistics area list on the thread LoadLogisticsAreaListService starts, sending the
 * cached md5 with the request. The body is parsed and stored only when the first response element
 * is "0" and parsing yields non-null data; then the raw JSON goes under "LogisticsArea" and the
 * returned md5 into the default preferences. The service's running flag is cleared at the end so a
 * later start can fetch again.
 */
package com.tordalia.v360.service;

import android.content.SharedPreferences;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.DnaHttpsClients;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.bean.LogisticsAreaListBean;
import com.tordalia.v360.kaolafm.util.GsonUtils;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.prefs.PreferenceUtils;

class LoadLogisticsAreaRunnable implements Runnable{

	final LoadLogisticsAreaListService service;
	
	LoadLogisticsAreaRunnable(LoadLogisticsAreaListService service){
		this.service = service;
	}

	@Override
	public void run() {
		
		service.running = true;
		String content = PackagePostData.logisticsAreaList(MyApplication.getDataStore().logisticsAreaListMd5);
		Logger.log(LoadLogisticsAreaListService.class.getSimpleName(), content);
		String[] response = DnaHttpsClients.postResponse(MyApplication.baseUrl, content);
		Logger.log(LoadLogisticsAreaListService.class.getSimpleName(), response[0]);
		if(response[0].equals("0")){
			Logger.log(LoadLogisticsAreaListService.class.getSimpleName(), response[1]);
			LogisticsAreaListBean areaList = GsonUtils.fromJson(response[1], LogisticsAreaListBean.class);
			// A parsed list without data leaves both the stored JSON and the stored md5 unchanged.
			if(areaList != null && areaList.data != null){
				PreferenceUtils.saveLogisticsAreaList(service.getBaseContext(), "LogisticsArea", response[1]);
				SharedPreferences.Editor editor = AppPreferences.getDefaultPreferences(service.getBaseContext()).edit();
				editor.putString("logisticsAreaListMd5", areaList.md5);//保存该这个MD5字段
				editor.commit();
			}
		}
		service.running = false;
	
	}

}
