/*
 * Wraps a connection listener and a socket server so that the onServerStarted call can be queued
 * as a Runnable and run on whichever thread executes it.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketConnListener;
import com.tencent.huanji.wifihotspot.wifisocket.WifiSocketServer;

public final class ConnListenerServerStartTask
  implements Runnable
{
  final IWifiSocketConnListener listener;
  final WifiSocketServer server;

  public ConnListenerServerStartTask(IWifiSocketConnListener paramIWifiSocketConnListener, WifiSocketServer paramWifiSocketServer)
  {
    this.listener = paramIWifiSocketConnListener;
    this.server = paramWifiSocketServer;
  }
  
  @Override
  public void run()
  {
    this.listener.onServerStarted(this.server);
  }
}
