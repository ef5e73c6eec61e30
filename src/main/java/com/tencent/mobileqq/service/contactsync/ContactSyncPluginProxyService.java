package com.tencent.mobileqq.service.contactsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service that hosts the contact-sync plug-in; the plug-in is not part of this build, so it binds nothing. */
public class ContactSyncPluginProxyService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
