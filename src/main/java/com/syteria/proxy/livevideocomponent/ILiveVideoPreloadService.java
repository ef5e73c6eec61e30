package com.syteria.proxy.livevideocomponent;

import android.content.Intent;
import android.os.IBinder;

/**
 * Service callbacks that LiveVideoPreloadPluginService forwards to the preload module.
 */
public interface ILiveVideoPreloadService {
    void onServiceCreate();

    IBinder onServiceBind(Intent intent);

    void onServiceDestroy();
}
