/*
 * Broadcast receiver for access-point state changes. The state is read from the admin rather than
 * from the intent. When the hotspot has failed or turned off while the admin still counts itself
 * running, it clears that running flag and posts a disabled notice.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifi.imp.APWifiAdmin$WIFI_AP_STATE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.huanji.wifihotspot.wifi.imp.APWifiAdmin;

public class ApStateReceiver
  extends BroadcastReceiver
{
  final APWifiAdmin admin;

  public ApStateReceiver(APWifiAdmin paramAPWifiAdmin)
  {
    this.admin = paramAPWifiAdmin;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(paramIntent.getAction()))
    {
      APWifiAdmin$WIFI_AP_STATE localState = this.admin.getWifiApState();
      // The isRunning test means a second disable broadcast finds the flag already false and posts
      // nothing.
      if (((localState == APWifiAdmin$WIFI_AP_STATE.WIFI_AP_STATE_FAILED) || (localState == APWifiAdmin$WIFI_AP_STATE.WIFI_AP_STATE_DISABLED)) && (APWifiAdmin.isRunning(this.admin)))
      {
        APWifiAdmin.setRunning(this.admin, false);
        APWifiAdmin.postApEnabled(this.admin, false);
      }
    }
  }
}
