package com.syteria.proxy.livevideocomponent;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts that LiveVideoPluginPreloadBroadcastReceiver forwards to the preload module.
 */
public interface ILiveVideoPreloadBroadcastReceiver {
    void onBroadcastReceiverReceive(Context context, Intent intent);
}
