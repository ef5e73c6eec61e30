/*
 * Holds one proxy instance in the static field g, typed on the preload broadcast receiver and
 * service interfaces. It names its module by a class name string and returns null from
 * getDefaultModule.
 */
package com.syteria.proxy.livevideocomponent;

import com.syteria.module.Proxy;

public class LiveVideoPreloadProxy extends Proxy<ILiveVideoPreloadBroadcastReceiver, ILiveVideoPreloadService>
{
  public static final LiveVideoPreloadProxy g = new LiveVideoPreloadProxy();

  public String getModuleClassName()
  {
    return "com.syteria.commoncode.module.livevideo.LiveVideoPreloadModule";
  }

  public com.syteria.module.Module<ILiveVideoPreloadBroadcastReceiver, ILiveVideoPreloadService> getDefaultModule()
  {
    return null;
  }
}
