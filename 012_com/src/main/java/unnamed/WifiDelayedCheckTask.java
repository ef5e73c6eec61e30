/*
 * Runs once the delayed check times out. It reports a failed connect, with a null second argument,
 * to any listener, then unregisters the admin's receiver and stops the check.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifi.imp.WifiAdmin;

class WifiDelayedCheckTask
  implements Runnable
{
  final WifiDelayedCheck check;

  WifiDelayedCheckTask(WifiDelayedCheck paramWifiDelayedCheck)
  {
    this.check = paramWifiDelayedCheck;
  }
  
  @Override
  public void run()
  {
    if (WifiAdmin.getListener(this.check.admin) != null) {
      WifiAdmin.getListener(this.check.admin).onConnectResult(this.check.admin, null, false);
    }
    WifiAdmin.callUnregisterReceiver(this.check.admin);
    this.check.stop();
  }
}
