package com.tencent.mobileqq.pluginsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The host service a plug-in's service runs in, started through IPluginManager.launchPluginService.
 * A plug-in whose classes are built into this app is started as a service of its own (see
 * PluginService); a host whose plug-in apk is not part of this build runs empty: it stays started
 * and binds nothing.
 */
public class PluginProxyService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
