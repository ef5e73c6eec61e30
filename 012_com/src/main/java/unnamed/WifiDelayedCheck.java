/*
 * Timer check whose periodic check does nothing, so only the timeout matters. The timeout's
 * handling is posted to the main handler, so it runs on that handler's thread.
 */
package unnamed;

import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.wifihotspot.wifi.imp.WifiAdmin;
import com.tencent.huanji.wifihotspot.wifi.imp.WifiTimerCheck;

public class WifiDelayedCheck
  extends WifiTimerCheck
{
  final WifiAdmin admin;

  public WifiDelayedCheck(WifiAdmin paramWifiAdmin)
  {
    this.admin = paramWifiAdmin;
  }
  
  @Override
  public void onCheck() {}
  
  @Override
  public void onTimeout()
  {
    HandlerUtils.getMainHandler().post(new WifiDelayedCheckTask(this));
  }
}
