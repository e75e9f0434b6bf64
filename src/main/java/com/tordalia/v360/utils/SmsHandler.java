/*
 * Turns an SMS body posted by SMSCodeBroadcast into a code for that receiver's smsCallback.
 */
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
		String digits ="";
		if(message!=null){
			String regEx = "[^0-9]"; 
			Pattern p = Pattern.compile(regEx); 
			Matcher m = p.matcher(message); 
			digits = m.replaceAll("").trim();

			// Only a body with exactly nine digits yields a code, which is the last six of them.
			// For example, "ab123cd456789" gives the digits 123456789 and the code 456789.
			if(digits.length() == 9){
				String code = digits.substring(3, digits.length());
				receiver.smsCallback.onCodeReceived(code);
			}
		}
		super.handleMessage(msg);
	}
}
