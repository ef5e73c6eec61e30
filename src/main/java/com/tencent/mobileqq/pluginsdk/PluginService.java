package com.tencent.mobileqq.pluginsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

/**
 * Base of a plug-in app's services. Every plug-in class is built into this app, so a plug-in
 * service is started by the system as a service of its own and is its own out-service (the host
 * service it runs in). The I* calls are told to it after each system callback.
 */
public class PluginService extends Service {
	protected Service mOutService;
	/** Path of the apk the plug-in runs from: the app's own apk here. */
	protected String mApkFilePath;
	/** The runtime of the process the service runs in, as BasePluginActivity.waitAppRuntime finds it. */
	protected AppRuntime app;

	@Override
	public void onCreate() {
		super.onCreate();
		mOutService = this;
		mApkFilePath = getPackageCodePath();
		app = MobileQQ.sMobileQQ == null ? null : MobileQQ.sMobileQQ.waitAppRuntime(null);
		IOnCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		IOnStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = super.onStartCommand(intent, flags, startId);
		IOnStartCommand(intent, flags, startId);
		return result;
	}

	/** A plug-in service that is bound overrides this; one that is only started gives no binder. */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		IOnDestroy();
	}

	public void IOnCreate() {
	}

	public void IOnStart(Intent intent, int startId) {
	}

	public int IOnStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	public void IOnDestroy() {
	}
}
