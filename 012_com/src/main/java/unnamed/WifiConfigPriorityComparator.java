package unnamed;

import android.net.wifi.WifiConfiguration;

import com.tencent.huanji.wifihotspot.wifi.imp.WifiAdmin;

import java.util.Comparator;

/**
 * Sorts Wi-Fi configurations by ascending priority.
 */
public class WifiConfigPriorityComparator
  implements Comparator
{
  final WifiAdmin admin;

  public WifiConfigPriorityComparator(WifiAdmin wifiAdmin)
  {
    this.admin = wifiAdmin;
  }
  
  @Override
  public int compare(Object lhs, Object rhs)
  {
    return comparePriority((WifiConfiguration)lhs, (WifiConfiguration)rhs);
  }
  
  public int comparePriority(WifiConfiguration lhs, WifiConfiguration rhs)
  {
    // Subtraction is fine for small priorities, but could overflow for values near the int limits;
    // for example priority 3 against 7 gives -4.
    return lhs.priority - rhs.priority;
  }
}
