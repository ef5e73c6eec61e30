/*
 * Drives a WifiTimerCheck through its polling loop. The count is raised before each comparison, so
 * with a maximum of 3 the check runs on counts 1 and 2 and the timeout fires on count 3.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifi.imp.WifiTimerCheck;

public class WifiTimerCheckLoop
  implements Runnable
{
  final WifiTimerCheck check;

  public WifiTimerCheckLoop(WifiTimerCheck paramWifiTimerCheck)
  {
    this.check = paramWifiTimerCheck;
  }
  
  @Override
  public void run()
  {
    // Run the check every interval until stopped, or time out after the maximum count
    while (!WifiTimerCheck.isStopped(this.check))
    {
      WifiTimerCheck.incrementCount(this.check);
      if (WifiTimerCheck.getCount(this.check) < WifiTimerCheck.getMaxCount(this.check))
      {
        this.check.onCheck();
        try
        {
          Thread.sleep(WifiTimerCheck.getIntervalMillis(this.check));
        }
        catch (InterruptedException localInterruptedException)
        {
          // An interrupted sleep stops the check instead of retrying, so onTimeout is not called
          // on this path.
          localInterruptedException.printStackTrace();
          this.check.stop();
        }
      }
      else
      {
        this.check.onTimeout();
        this.check.stop();
      }
    }
  }
}
