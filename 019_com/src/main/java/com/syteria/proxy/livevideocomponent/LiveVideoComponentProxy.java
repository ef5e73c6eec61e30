/*
 * Exposes one shared proxy typed on the live-video component's UI and service interfaces. It names
 * its module by a fully qualified class name string and returns null from getDefaultModule.
 */
package com.syteria.proxy.livevideocomponent;

import com.syteria.module.Proxy;

public class LiveVideoComponentProxy extends Proxy<ILiveVideoComponentUI, ILiveVideoComponentService>
{
  public static final LiveVideoComponentProxy instance = new LiveVideoComponentProxy();

  public String getModuleClassName()
  {
    return "com.syteria.commoncode.module.livevideo.LiveVideoComponentModule";
  }

  public com.syteria.module.Module<ILiveVideoComponentUI, ILiveVideoComponentService> getDefaultModule()
  {
    return null;
  }
}
