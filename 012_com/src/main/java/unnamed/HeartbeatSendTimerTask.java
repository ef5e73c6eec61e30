/*
 * Timer task that, each time the timer fires, asks the heartbeat logic to post a heartbeat check
 * on the timer's thread.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.logic.WifiTransferHeartbeatLogic;

import java.util.TimerTask;

public class HeartbeatSendTimerTask
  extends TimerTask
{
  final WifiTransferHeartbeatLogic logic;

  public HeartbeatSendTimerTask(WifiTransferHeartbeatLogic paramWifiTransferHeartbeatLogic)
  {
    this.logic = paramWifiTransferHeartbeatLogic;
  }
  
  @Override
  public void run()
  {
    this.logic.postHeartbeatCheck();
  }
}
