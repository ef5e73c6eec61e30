/*
 * Wraps a connection listener and a client id so that the onConnected call can be queued as a
 * Runnable and run later.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketConnListener;

public final class ConnListenerConnectedTask
  implements Runnable
{
  final IWifiSocketConnListener listener;
  final String clientId;

  public ConnListenerConnectedTask(IWifiSocketConnListener paramIWifiSocketConnListener, String paramString)
  {
    this.listener = paramIWifiSocketConnListener;
    this.clientId = paramString;
  }
  
  @Override
  public void run()
  {
    this.listener.onConnected(this.clientId);
  }
}
