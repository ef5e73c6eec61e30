/*
 * Sends one heartbeat by wrapping a newly built Heartbeat struct in a request and passing it to
 * the logic's engine. Each run builds a fresh struct, and the send is skipped while no engine is
 * attached.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.logic.WifiTransferHeartbeatLogic;
import com.tencent.huanji.wifihotspot.wifisocket.jce.Heartbeat;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;

public class HeartbeatSendTask
  implements Runnable
{
  final WifiTransferHeartbeatLogic logic;

  public HeartbeatSendTask(WifiTransferHeartbeatLogic paramWifiTransferHeartbeatLogic)
  {
    this.logic = paramWifiTransferHeartbeatLogic;
  }
  
  @Override
  public void run()
  {
    if (WifiTransferHeartbeatLogic.getEngine(this.logic) != null) {
      WifiTransferHeartbeatLogic.getEngine(this.logic).sendRequest(new WifiSocketRequest(new Heartbeat()));
    }
  }
}
