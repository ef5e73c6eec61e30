/*
 * Removes one timed-out client id from the engine's socket server. The server is read from the
 * engine when the task runs, not when it is built.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.WifiTransferEngine;

class HeartbeatCallbackTask
  implements Runnable
{
  final EngineHeartbeatListener listener;
  final String clientId;

  HeartbeatCallbackTask(EngineHeartbeatListener paramEngineHeartbeatListener, String paramString)
  {
    this.listener = paramEngineHeartbeatListener;
    this.clientId = paramString;
  }
  
  @Override
  public void run()
  {
    WifiTransferEngine.getSocketServer(this.listener.engine).removeUser(this.clientId);
  }
}
