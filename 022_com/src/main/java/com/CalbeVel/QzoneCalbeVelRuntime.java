/*
 * Plugin runtime for the calbevel module: creation logs the thread id, runs base setup and then
 * keeps the hosting application in a static field, and destruction unregisters the receiver
 * reached through WAProxy.g before base teardown.
 */
package com.CalbeVel;

import android.os.Bundle;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.WAProxy;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;

import mqq.app.MobileQQ;

public class QzoneCalbeVelRuntime extends PluginRuntime {
    private static String TAG = "QzoneCalbeVelRuntime";
    public static final String QZONE_PET_PLUGIN_ID = "qzone_calbevel.apk";
    private static MobileQQ appContext;

    public void onCreate(Bundle save) {
        QZLog.i(TAG, 1, "QzoneCalbeVelRuntime onCreate ,theadid=" + Thread.currentThread().getId());
        super.onCreate(save);
        appContext = getApplication();
    }

    public String getModuleId() {
        return "qzone_calbevel.apk";
    }

    protected void onDestroy() {
        WAProxy.g.getServiceInterface().unregisterReceiver();
        super.onDestroy();
    }

}
