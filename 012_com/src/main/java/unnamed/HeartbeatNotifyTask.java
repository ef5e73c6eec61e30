/*
 * Reports one heartbeat timeout. When the logic has a listener, the client id is first removed
 * from the logic and then the listener is told. With no listener, the id stays in the logic.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.logic.WifiTransferHeartbeatLogic;

public class HeartbeatNotifyTask
  implements Runnable
{
  final WifiTransferHeartbeatLogic logic;
  final String clientId;

  public HeartbeatNotifyTask(WifiTransferHeartbeatLogic paramWifiTransferHeartbeatLogic, String paramString)
  {
    this.logic = paramWifiTransferHeartbeatLogic;
    this.clientId = paramString;
  }
  
  @Override
  public void run()
  {
    if (WifiTransferHeartbeatLogic.getListener(this.logic) != null)
    {
      this.logic.removeUser(this.clientId);
      WifiTransferHeartbeatLogic.getListener(this.logic).onHeartbeatTimeout(this.clientId);
    }
  }
}
