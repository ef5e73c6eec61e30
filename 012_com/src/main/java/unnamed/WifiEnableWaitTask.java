/*
 * While the hotspot manager's stopping flag stays set, waits for Wi-Fi to come back on. Once it
 * does, re-enables the saved network by its id and SSID. The stopping flag is cleared on every
 * exit: Wi-Fi returning, 50 polls used up, or the flag already clear.
 */
package unnamed;

import android.net.wifi.WifiManager;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.wifihotspot.wifi.WifiHotspotManager;

import mqq.app.MobileQQ;

public class WifiEnableWaitTask
  implements Runnable
{
  final WifiHotspotManager manager;

  public WifiEnableWaitTask(WifiHotspotManager paramWifiHotspotManager)
  {
    this.manager = paramWifiHotspotManager;
  }
  
  @Override
  public void run()
  {
    QHuanjiAppInterface.getMobileQQ();
    WifiManager localWifiManager = (WifiManager)MobileQQ.getContext().getApplicationContext().getSystemService("wifi");
    // Counts polls. The loop breaks after the 50th sleep, so the worst case is 50 × 500 ms, about
    // 25 seconds.
    int i = 0;
    // Poll every 500 ms, up to 50 times, until Wi-Fi is on again, then reconnect the saved network
    while (WifiHotspotManager.isStopping())
    {
      i += 1;
      boolean bool = localWifiManager.isWifiEnabled();
      if (bool)
      {
        // A negative saved id means there is no network to restore, so nothing is re-enabled.
        if (this.manager.savedNetworkId >= 0) {
          this.manager.enableNetwork(this.manager.savedNetworkId, this.manager.connectedSsid);
        }
        break;
      }
      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException localInterruptedException)
      {
        // An interrupt only cuts one sleep short, and polling goes on.
        localInterruptedException.printStackTrace();
      }
      if ((bool) || (i >= 50)) {
        break;
      }
    }
    WifiHotspotManager.setStopping(false);
  }
}
