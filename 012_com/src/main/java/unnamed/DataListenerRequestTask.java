/*
 * Captures a data listener, a session and a finished request, so that onRequestFinished can be
 * queued as a Runnable and delivered later. All values are fixed at construction.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

public final class DataListenerRequestTask
  implements Runnable
{
  final IWifiSocketDataListener listener;
  final WifiSocketSession session;
  final WifiSocketRequest request;

  public DataListenerRequestTask(IWifiSocketDataListener paramIWifiSocketDataListener, WifiSocketSession paramWifiSocketSession, WifiSocketRequest paramWifiSocketRequest)
  {
    this.listener = paramIWifiSocketDataListener;
    this.session = paramWifiSocketSession;
    this.request = paramWifiSocketRequest;
  }
  
  @Override
  public void run()
  {
    this.listener.onRequestFinished(this.session, this.request);
  }
}
