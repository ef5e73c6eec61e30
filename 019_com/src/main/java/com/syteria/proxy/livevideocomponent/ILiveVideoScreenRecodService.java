/*
 * Lists the lifecycle calls a service delegate must handle, matching Service's onBind, onCreate,
 * onDestroy and onStartCommand.
 */
package com.syteria.proxy.livevideocomponent;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public interface ILiveVideoScreenRecodService {
    IBinder onServiceBind(Intent intent);

    void onServiceCreate(Service service);

    void onServiceDestroy();

    int onServiceStartCommand(Intent intent, int flags, int startId);
}
