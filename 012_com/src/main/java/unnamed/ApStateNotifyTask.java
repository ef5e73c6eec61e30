/*
 * Runnable that tells the admin's listener whether the access point is now on or off, and does
 * nothing when no listener is set.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifi.imp.APWifiAdmin;

public class ApStateNotifyTask
  implements Runnable
{
  final APWifiAdmin admin;
  final boolean enabled;

  public ApStateNotifyTask(APWifiAdmin paramAPWifiAdmin, boolean paramBoolean)
  {
    this.admin = paramAPWifiAdmin;
    this.enabled = paramBoolean;
  }
  
  @Override
  public void run()
  {
    if (APWifiAdmin.getListener(this.admin) != null) {
      APWifiAdmin.getListener(this.admin).onApStateChanged(this.admin, this.enabled);
    }
  }
}
