/*
 * Runs as a plugin-side service that logs each lifecycle callback and passes it to the service
 * interface held by the LiveVideoScreenRecordProxy singleton. Bind and start-command results come
 * straight from that interface.
 */
package com.syteria.livevideo.service;

import android.content.Intent;
import android.os.IBinder;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.ILiveVideoScreenRecodService;
import com.syteria.proxy.livevideocomponent.LiveVideoScreenRecordProxy;
import com.tencent.mobileqq.pluginsdk.PluginService;

public class LiveVideoScreenRecordPluginService extends PluginService {

    static final String TAG = LiveVideoScreenRecordPluginService.class.getSimpleName();

    public void LogInfo(String msg) {
        FLog.i(TAG, msg);
    }

    @Override
    public void onCreate() {
        LogInfo("onCreate");
        super.onCreate();
        // Passes mOutService rather than this, so the delegate gets the outer service object, and
        // only after super.onCreate() has run.
        LiveVideoScreenRecordProxy.connStateLayout.getServiceInterface().onServiceCreate(this.mOutService);
    }

    public IBinder onBind(Intent intent) {
        LogInfo("onBind");
        return LiveVideoScreenRecordProxy.connStateLayout.getServiceInterface().onServiceBind(intent);
    }

    @Override
    public void onDestroy() {
        LogInfo("onDestroy");
        super.onDestroy();
        // stopForeground(true) also removes the notification; the null check skips this when no
        // outer service is set.
        if (this.mOutService != null) {
            this.mOutService.stopForeground(true);
        }
        LiveVideoScreenRecordProxy.connStateLayout.getServiceInterface().onServiceDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        LogInfo("onStartCommand");
        return LiveVideoScreenRecordProxy.connStateLayout.getServiceInterface().onServiceStartCommand(intent, flags, startId);
    }
}
