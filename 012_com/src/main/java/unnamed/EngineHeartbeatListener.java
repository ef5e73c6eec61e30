/*
 * Handles a heartbeat timeout for one client id. In the server role, with a socket server present,
 * removal of that user from the socket server is started through the temporary thread manager. In
 * either role, the online-users logic, if present, also drops the id.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.logic.WifiTransferHeartbeatLogic$IWifiTransferHeartbeatCheckListener;

import com.tencent.huanji.wifihotspot.WifiTransferEngine$EWifiTransferRole;

import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.huanji.wifihotspot.logic.WifiTransferHeartbeatLogic;

public class EngineHeartbeatListener
  implements WifiTransferHeartbeatLogic$IWifiTransferHeartbeatCheckListener
{
  final WifiTransferEngine engine;

  public EngineHeartbeatListener(WifiTransferEngine paramWifiTransferEngine)
  {
    this.engine = paramWifiTransferEngine;
  }
  
  @Override
  public void onHeartbeatTimeout(String paramString)
  {
    if ((WifiTransferEngine.getRole(this.engine) == WifiTransferEngine$EWifiTransferRole.EWifiTransferServer) && (WifiTransferEngine.getSocketServer(this.engine) != null)) {
      // Handed to the thread manager rather than run inline, so this removal may complete after
      // the online-users removal below.
      TemporaryThreadManager.getInstance().start(new HeartbeatCallbackTask(this, paramString));
    }
    if (WifiTransferEngine.getOnlineUsersLogic(this.engine) != null) {
      WifiTransferEngine.getOnlineUsersLogic(this.engine).removeUser(paramString, this.engine, WifiTransferEngine.getRole(this.engine));
    }
  }
}
