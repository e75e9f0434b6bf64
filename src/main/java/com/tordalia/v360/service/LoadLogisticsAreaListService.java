package com.tordalia.v360.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tordalia.oxygen.log.Logger;

/**
 * Starts a background fetch of the logistics area list on each start unless a fetch is already
 * running.
 */
public class LoadLogisticsAreaListService extends Service{

	volatile boolean running = false;
	private final IBinder binder = new LoadLogisticsAreaBinder(this);
	private Runnable fetchRunnable = new LoadLogisticsAreaRunnable(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}
	
	 @Override
	public void onStart(Intent intent, int startId) {
		Logger.log(LoadLogisticsAreaListService.class.getSimpleName(), "----start------");
		// Set here before the thread starts, so a second start cannot pass; LoadLogisticsAreaRunnable
		// clears it when done.
		if (!this.running) {
			this.running = true;
	            new Thread(fetchRunnable).start();
	        }
		super.onStart(intent, startId);
	}
}
