/*
 * Receives incoming SMS broadcasts and decodes each PDU. Every message from one fixed sender whose
 * body contains "ESOP" is posted to SmsHandler, which extracts the code and calls smsCallback.
 */
package com.tordalia.v360.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

public class SMSCodeBroadcast extends BroadcastReceiver {

	private int counter = 0;
	private Handler handler = new SmsHandler(this);

	/**
	 * Must be set before a matching message arrives, because SmsHandler calls it directly.
	 */
	public SmsCodeCallback smsCallback;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		Object[] smses = (Object[]) extras.get("pdus");
		SmsMessage[] messages = new SmsMessage[smses.length];
		for (int i = 0; i < smses.length; i++) {
			messages[i] = SmsMessage.createFromPdu((byte[]) smses[i]);
			if (messages[i].getOriginatingAddress().equals("02555550100") && messages[i].getMessageBody().contains("ESOP")) {
				String message = messages[i].getMessageBody();

				Message msg = new Message();
				msg.obj = message;
				handler.sendMessage(msg);
			}
		}
	}

}
