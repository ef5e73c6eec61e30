/*
 * Receives broadcasts and only logs each one; neither the context nor the intent is read.
 */
package com.syteria.verticalvideo.app;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.pluginsdk.PluginBroadcastReceiver;

import com.syteria.component.util.QZLog;

public class QZoneVerticalVideoPreloadBroadcastReceiver extends PluginBroadcastReceiver{

    private static String TAG = "QZoneVerticalVideoPreloadBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        QZLog.i(TAG, 1, "onReceive");
    }

}
