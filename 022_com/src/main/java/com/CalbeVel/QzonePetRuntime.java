/*
 * Plugin runtime entry for the pet plugin. onCreate logs the thread id and, after base setup,
 * stores the application in a static field. getModuleId reports the plugin apk id, and onDestroy
 * unregisters a receiver before base teardown.
 */
package com.CalbeVel;

import android.os.Bundle;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.PetProxy;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;

import mqq.app.MobileQQ;

/**
 * 空间插件应用层入口
 */
public class QzonePetRuntime extends PluginRuntime {
	private static String TAG = "QzonePetRuntime";

	public static final String QZONE_PET_PLUGIN_ID = "qzone_calbevel.apk";

	private static MobileQQ appContext;

	@Override
	public void onCreate(Bundle bundle) {
		QZLog.i(TAG, 1, "QzonePetRuntime onCreate ,theadid=" + Thread.currentThread().getId());
		super.onCreate(bundle);
		appContext = getApplication();
	}

	public String getModuleId() {
		return QZONE_PET_PLUGIN_ID;
	}

	@Override
	protected void onDestroy() {
		PetProxy.g.getServiceInterface().unregisterReceiver();
		super.onDestroy();
	}
}
