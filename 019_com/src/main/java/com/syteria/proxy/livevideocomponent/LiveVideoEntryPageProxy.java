/*
 * Exposes one shared proxy typed on the live-video entry page UI and service interfaces. It names
 * its module by a fully qualified class name string and returns null from getDefaultModule.
 */
package com.syteria.proxy.livevideocomponent;

import com.syteria.module.Proxy;

public class LiveVideoEntryPageProxy extends Proxy<ILiveVideoEntryPageUI, ILiveVideoEntryPageService>
{
  public static final LiveVideoEntryPageProxy instance = new LiveVideoEntryPageProxy();

  public String getModuleClassName()
  {
    return "com.syteria.commoncode.module.livevideo.LiveVideoEntryPageModule";
  }

  public com.syteria.module.Module<ILiveVideoEntryPageUI, ILiveVideoEntryPageService> getDefaultModule()
  {
    return null;
  }
}
