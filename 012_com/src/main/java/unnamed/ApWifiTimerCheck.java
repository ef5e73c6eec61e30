/*
 * Polling check that waits for the access point to come up. Each check asks the Wi-Fi manager
 * whether it is enabled. On success it marks the admin running, posts an enabled notice and stops
 * polling.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.wifihotspot.wifi.imp.APWifiAdmin;
import com.tencent.huanji.wifihotspot.wifi.imp.WifiTimerCheck;

public class ApWifiTimerCheck
  extends WifiTimerCheck
{
  final APWifiAdmin admin;

  public ApWifiTimerCheck(APWifiAdmin paramAPWifiAdmin)
  {
    this.admin = paramAPWifiAdmin;
  }
  
  @Override
  public void onCheck()
  {
    if (APWifiAdmin.isWifiApEnabled(APWifiAdmin.getWifiManager(this.admin)))
    {
      BussinessEngine.clearStaticStateA();
      APWifiAdmin.postApEnabled(this.admin, true);
      APWifiAdmin.setRunning(this.admin, true);
      stop();
    }
  }
  
  @Override
  public void onTimeout()
  {
    // On timeout, the off notice is posted only when a listener exists, but the state receiver is
    // unregistered in both cases.
    if (APWifiAdmin.getListener(this.admin) != null) {
      APWifiAdmin.postApEnabled(this.admin, false);
    }
    APWifiAdmin.unregisterStateReceiver(this.admin);
    stop();
  }
}
