package com.tordalia.v360.utils;

import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsHandler extends Handler{
	
	final SMSCodeBroadcast receiver;
	
	SmsHandler(final SMSCodeBroadcast receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String message = (String) msg.obj;
		String mag ="";
		if(message!=null){
			String regEx = "[^0-9]"; 
			Pattern p = Pattern.compile(regEx); 
			Matcher m = p.matcher(message); 
			mag = m.replaceAll("").trim();

			mag = mag.toString();
			if(mag.length() == 9){
				String tel = mag.substring(3, mag.length());
				receiver.smsCallback.onCodeReceived(tel);
			}
		}
		super.handleMessage(msg);
	}
}
