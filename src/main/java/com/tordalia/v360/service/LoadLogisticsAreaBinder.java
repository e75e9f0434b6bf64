/*
 * Binder that LoadLogisticsAreaListService returns from onBind; it holds the service and passes
 * each transaction unchanged to Binder's default handling.
 */
package com.tordalia.v360.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

class LoadLogisticsAreaBinder extends Binder{

	final LoadLogisticsAreaListService service;
	
	LoadLogisticsAreaBinder(LoadLogisticsAreaListService service){
		this.service = service;
	}
	
	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		return super.onTransact(code, data, reply, flags);
	}
}
