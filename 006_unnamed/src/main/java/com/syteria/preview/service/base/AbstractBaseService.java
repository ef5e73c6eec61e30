/*
 * Base class for the bound service. Every onBind returns the same ServiceBinder built around this
 * service, and the final onCreate runs the platform setup first, then the subclass hook
 * onCreateService.
 */
package com.syteria.preview.service.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syteria.preview.remote.IServiceHandler;
import com.syteria.preview.remote.SendMsg;

import unnamed.ServiceBinder;

public abstract class AbstractBaseService extends Service {
	IServiceHandler.Stub mBinder = new ServiceBinder(this);

	@Override
	public final void onCreate() {
		super.onCreate();
		onCreateService();
	}

	public abstract void onCreateService();

	public abstract void handleRequest(SendMsg msg);

	public abstract void onDeletePictureFrame(int id);

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

}
