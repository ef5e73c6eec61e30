/*
 * Captures a data listener, the session and the received client data, so that onDataReceived can
 * be queued as a Runnable and delivered later. All three values are fixed at construction.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

public final class DataListenerClientDataTask
  implements Runnable
{
  final IWifiSocketDataListener listener;
  final WifiSocketSession session;
  final ClientWifiSocketData data;

  public DataListenerClientDataTask(IWifiSocketDataListener paramIWifiSocketDataListener, WifiSocketSession paramWifiSocketSession, ClientWifiSocketData paramClientWifiSocketData)
  {
    this.listener = paramIWifiSocketDataListener;
    this.session = paramWifiSocketSession;
    this.data = paramClientWifiSocketData;
  }
  
  @Override
  public void run()
  {
    this.listener.onDataReceived(this.session, this.data);
  }
}
