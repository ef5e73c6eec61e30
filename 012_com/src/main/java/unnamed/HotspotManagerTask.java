/*
 * Runnable that makes the hotspot manager disconnect when run, so that the call can be deferred or
 * queued.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifi.WifiHotspotManager;

public class HotspotManagerTask
  implements Runnable
{
  final WifiHotspotManager manager;

  public HotspotManagerTask(WifiHotspotManager paramWifiHotspotManager)
  {
    this.manager = paramWifiHotspotManager;
  }
  
  @Override
  public void run()
  {
    this.manager.disconnect();
  }
}
