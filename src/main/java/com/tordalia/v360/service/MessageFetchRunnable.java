/*
 * Runs on a thread MessageService starts: posts a message-list request keyed by the stored push id
 * and, when the first response element is "0", parses the body and shows one notification per
 * message in list order through the service.
 */
package com.tordalia.v360.service;

import com.tordalia.oxygen.log.JsonParser;
import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.DnaHttpsClients;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.bean.MsgListBean;
import com.tordalia.v360.net.PackagePostData;

import java.util.List;

class MessageFetchRunnable implements Runnable{

	final MessageService service;
	
	MessageFetchRunnable(MessageService service){
		this.service = service;
	}

	@Override
	public void run() {
		String params = PackagePostData.msgList(MyApplication.getDataStore().pushId);
		Logger.log("v360.MessageService", params);
		String[] result = DnaHttpsClients.postResponse(MyApplication.baseUrl, params);
		if(result[0].equals("0")){
			Logger.log("v360.MessageService", result[1]);
			MsgListBean msgList = JsonParser.fromJson(result[1], MsgListBean.class);
			if(msgList != null){
				List<MsgListBean.Message> dataList = msgList.dataList;
				// A missing or empty list ends the run with nothing shown.
				if(dataList == null || dataList.isEmpty()) return;
				for(int i = 0;i<dataList.size();i++){
					MsgListBean.Message message = dataList.get(i);
					service.showNotification(message.msgType,message.msg,message.url);
				}
			}
		}	
	}

}
