/*
 * Registers the admin's receiver and then starts its timer check, so the receiver is already in
 * place when checking begins.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifi.imp.WifiAdmin;

public class WifiAdminRefreshTask
  implements Runnable
{
  final WifiAdmin admin;

  public WifiAdminRefreshTask(WifiAdmin paramWifiAdmin)
  {
    this.admin = paramWifiAdmin;
  }
  
  @Override
  public void run()
  {
    WifiAdmin.callRegisterReceiver(this.admin);
    WifiAdmin.callStartTimerCheck(this.admin);
  }
}
