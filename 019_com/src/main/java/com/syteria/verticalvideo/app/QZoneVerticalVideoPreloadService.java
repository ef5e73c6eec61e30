/*
 * Adds a log line to each lifecycle callback and otherwise leaves the work to PluginService;
 * onStartCommand and onBind return whatever the base class returns. In all four callbacks the log
 * call comes before the call to super.
 */
package com.syteria.verticalvideo.app;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.mobileqq.pluginsdk.PluginService;

import com.syteria.component.util.QZLog;

public class QZoneVerticalVideoPreloadService extends PluginService{

    private static final String TAG = "QZoneVerticalVideoPreloadService";
    
    @Override
    public void onCreate() {
        QZLog.i(TAG, 1, "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QZLog.i(TAG, 1, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        QZLog.i(TAG, 1, "onBind");
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        QZLog.i(TAG, 1, "onDestroy");
        super.onDestroy();
    }


}
