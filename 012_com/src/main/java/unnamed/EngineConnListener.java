package unnamed;

import com.tencent.huanji.wifihotspot.WifiTransferEngine$EWifiTransferRole;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketConnListener;
import com.tencent.huanji.wifihotspot.wifisocket.WifiSocketServer;

/**
 * Bridges socket connection events into the engine's state: the listener callback, the heartbeat,
 * the transferring flag and the transfer log.
 */
public class EngineConnListener
  implements IWifiSocketConnListener
{
  final WifiTransferEngine engine;

  public EngineConnListener(WifiTransferEngine transferEngine)
  {
    this.engine = transferEngine;
  }
  
  @Override
  public void onServerStarted(WifiSocketServer socketServer)
  {
    // The engine listener is optional, so every call through it is null-checked first.
    if (WifiTransferEngine.getListener(this.engine) != null) {
      WifiTransferEngine.getListener(this.engine).onServerStateChanged(true);
    }
    if (WifiTransferEngine.getHeartbeatLogic(this.engine) != null)
    {
      // The check listener is attached before the check starts, so a timeout is never raised with
      // no one to receive it.
      WifiTransferEngine.getHeartbeatLogic(this.engine).setListener(WifiTransferEngine.getHeartbeatCheckListener(this.engine));
      WifiTransferEngine.getHeartbeatLogic(this.engine).startHeartbeatCheck();
    }
    // Marks the engine as transferring and logs state 0, the same pair a client writes when it
    // connects.
    WifiTransferEngine.setTransferring(this.engine, true);
    WifiTransferEngine.getTransferLog(this.engine).setResult((byte)0);
  }
  
  @Override
  public void onConnected(String userId)
  {
    // Records the moment of connection on the shared static field, for both roles.
    BussinessEngine.resumeTime = System.currentTimeMillis();
    if (WifiTransferEngine.getOnlineUsersLogic(this.engine) != null) {
      WifiTransferEngine.getOnlineUsersLogic(this.engine).sendUserInfo(userId, this.engine, WifiTransferEngine.getRole(this.engine));
    }
    // Only a client starts sending its own heartbeat and marks itself transferring here; a server
    // already did so in onServerStarted.
    if (WifiTransferEngine.getRole(this.engine) == WifiTransferEngine$EWifiTransferRole.EWifiTransferClient)
    {
      if (WifiTransferEngine.getHeartbeatLogic(this.engine) != null)
      {
        WifiTransferEngine.getHeartbeatLogic(this.engine).setListener(WifiTransferEngine.getHeartbeatCheckListener(this.engine));
        WifiTransferEngine.getHeartbeatLogic(this.engine).startHeartbeat();
      }
      WifiTransferEngine.setTransferring(this.engine, true);
      WifiTransferEngine.getTransferLog(this.engine).setResult((byte)0);
    }
  }
  
  @Override
  public void onServerStopped(WifiSocketServer socketServer)
  {
    if (WifiTransferEngine.getListener(this.engine) != null) {
      WifiTransferEngine.getListener(this.engine).onServerStateChanged(false);
    }
    if (WifiTransferEngine.getHeartbeatLogic(this.engine) != null) {
      WifiTransferEngine.getHeartbeatLogic(this.engine).stopHeartbeat();
    }
    // Clears the transferring flag and logs state 2, the counterpart of state 0 at start.
    WifiTransferEngine.setTransferring(this.engine, false);
    WifiTransferEngine.getTransferLog(this.engine).setResult((byte)2);
  }
  
  @Override
  public void onDisconnected(String userId)
  {
    // The client-side teardown runs only when this is a client that still has a client engine;
    // anything else falls through to the server branch.
    if ((WifiTransferEngine.getRole(this.engine) != WifiTransferEngine$EWifiTransferRole.EWifiTransferClient) || (WifiTransferEngine.getClientEngine(this.engine) == null))
    {
      if (WifiTransferEngine.getRole(this.engine) == WifiTransferEngine$EWifiTransferRole.EWifiTransferServer)
      {
        // A null client id is not passed to disconnectClient, yet it is still handed on to
        // onUserDisconnected.
        if ((WifiTransferEngine.getSocketServer(this.engine) != null) && (userId != null)) {
          WifiTransferEngine.getSocketServer(this.engine).removeUser(userId);
        }
        if (WifiTransferEngine.getOnlineUsersLogic(this.engine) != null) {
          WifiTransferEngine.getOnlineUsersLogic(this.engine).removeUser(userId, this.engine, WifiTransferEngine.getRole(this.engine));
        }
      }
    }
    else
    {
      // The client engine is closed first and then cleared, so a second disconnect takes the other
      // branch.
      WifiTransferEngine.getClientEngine(this.engine).stop();
      WifiTransferEngine.setClientEngine(this.engine, null);
      if (WifiTransferEngine.getHeartbeatLogic(this.engine) != null) {
        WifiTransferEngine.getHeartbeatLogic(this.engine).stopHeartbeat();
      }
      if (WifiTransferEngine.getOnlineUsersLogic(this.engine) != null) {
        WifiTransferEngine.getOnlineUsersLogic(this.engine).clearUsers(WifiTransferEngine.getRole(this.engine));
      }
      if (WifiTransferEngine.getListener(this.engine) != null) {
        WifiTransferEngine.getListener(this.engine).onHotspotStateChanged(false);
      }
      WifiTransferEngine.setTransferring(this.engine, false);
      WifiTransferEngine.getTransferLog(this.engine).setResult((byte)2);
    }
  }
}
