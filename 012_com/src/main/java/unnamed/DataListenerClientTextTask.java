/*
 * Captures a data listener, a session, client data and a text string, so that onDataFinished can
 * be queued as a Runnable and delivered later. All four values are fixed at construction.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

public final class DataListenerClientTextTask
  implements Runnable
{
  final IWifiSocketDataListener listener;
  final WifiSocketSession session;
  final ClientWifiSocketData data;
  final String text;

  public DataListenerClientTextTask(IWifiSocketDataListener paramIWifiSocketDataListener, WifiSocketSession paramWifiSocketSession, ClientWifiSocketData paramClientWifiSocketData, String paramString)
  {
    this.listener = paramIWifiSocketDataListener;
    this.session = paramWifiSocketSession;
    this.data = paramClientWifiSocketData;
    this.text = paramString;
  }
  
  @Override
  public void run()
  {
    this.listener.onDataFinished(this.session, this.data, this.text);
  }
}
