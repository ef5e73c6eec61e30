/*
 * Timer task that runs the heartbeat logic's timeout check each time the timer fires, on the
 * timer's own thread.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.logic.WifiTransferHeartbeatLogic;

import java.util.TimerTask;

public class HeartbeatCheckTimerTask
  extends TimerTask
{
  final WifiTransferHeartbeatLogic logic;

  public HeartbeatCheckTimerTask(WifiTransferHeartbeatLogic paramWifiTransferHeartbeatLogic)
  {
    this.logic = paramWifiTransferHeartbeatLogic;
  }
  
  @Override
  public void run()
  {
    this.logic.checkTimeouts();
  }
}
