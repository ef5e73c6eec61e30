/*
 * Comparator that orders Wi-Fi configurations by ascending priority.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;

import com.tencent.huanji.wifihotspot.wifi.imp.WifiAdmin;

import java.util.Comparator;

public class WifiConfigPriorityComparator
  implements Comparator
{
  final WifiAdmin admin;

  public WifiConfigPriorityComparator(WifiAdmin paramWifiAdmin)
  {
    this.admin = paramWifiAdmin;
  }
  
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return comparePriority((WifiConfiguration)paramObject1, (WifiConfiguration)paramObject2);
  }
  
  public int comparePriority(WifiConfiguration paramWifiConfiguration1, WifiConfiguration paramWifiConfiguration2)
  {
    // Example: priorities 2 and 5 give 2 - 5 = -3, so the first sorts ahead. Equal priorities give
    // 0.
    return paramWifiConfiguration1.priority - paramWifiConfiguration2.priority;
  }
}
