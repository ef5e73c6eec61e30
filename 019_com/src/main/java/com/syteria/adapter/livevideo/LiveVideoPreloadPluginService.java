/*
 * Plugin service shell that logs each lifecycle step and delegates create, bind and destroy to the
 * ILiveVideoPreloadService obtained from LiveVideoPreloadProxy. All the service's work therefore
 * happens in that delegate.
 */
package com.syteria.adapter.livevideo;

import android.content.Intent;
import android.os.IBinder;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.livevideocomponent.ILiveVideoPreloadService;
import com.syteria.proxy.livevideocomponent.LiveVideoPreloadProxy;
import com.tencent.mobileqq.pluginsdk.PluginService;

public class LiveVideoPreloadPluginService extends PluginService
{
  public static final String TAG = "LiveVideoPreloadPluginService";

  /**
   * PluginService's own setup runs first, and only then is the delegate's onServiceCreate called.
   */
  @Override
  public void onCreate()
  {
    QZLog.d("LiveVideoPreloadPluginService", 1, "onCreate");
    super.onCreate();
    ((ILiveVideoPreloadService)LiveVideoPreloadProxy.g.getServiceInterface()).onServiceCreate();
  }

  /**
   * Whatever binder the delegate returns goes straight back to the binding client.
   */
  public IBinder onBind(Intent intent)
  {
    QZLog.d("LiveVideoPreloadPluginService", 1, "onBind");
    return ((ILiveVideoPreloadService)LiveVideoPreloadProxy.g.getServiceInterface()).onServiceBind(intent);
  }

  /**
   * The superclass teardown runs before the delegate's onServiceDestroy.
   */
  @Override
  public void onDestroy()
  {
    QZLog.d("LiveVideoPreloadPluginService", 1, "onDestroy");
    super.onDestroy();
    ((ILiveVideoPreloadService)LiveVideoPreloadProxy.g.getServiceInterface()).onServiceDestroy();
  }
}
