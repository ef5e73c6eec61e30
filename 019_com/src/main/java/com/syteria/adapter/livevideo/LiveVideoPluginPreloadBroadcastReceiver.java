/*
 * Plugin broadcast receiver that logs each broadcast and hands the context and intent, unchanged,
 * to the UI interface obtained from LiveVideoPreloadProxy.
 */
package com.syteria.adapter.livevideo;

import android.content.Context;
import android.content.Intent;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.livevideocomponent.ILiveVideoPreloadBroadcastReceiver;
import com.syteria.proxy.livevideocomponent.LiveVideoPreloadProxy;
import com.tencent.mobileqq.pluginsdk.PluginBroadcastReceiver;

public class LiveVideoPluginPreloadBroadcastReceiver extends PluginBroadcastReceiver
{
    public static final String TAG = "LiveVideoPluginPreloadBroadcastReceiver";

    /**
     * The cast expects that UI interface to be an ILiveVideoPreloadBroadcastReceiver; any other
     * type throws ClassCastException.
     */
    public void onReceive(Context context, Intent intent)
    {
        QZLog.d("LiveVideoPluginPreloadBroadcastReceiver", 1, "onReceive");
        ((ILiveVideoPreloadBroadcastReceiver)LiveVideoPreloadProxy.g.getUiInterface()).onBroadcastReceiverReceive(context, intent);
    }
}
