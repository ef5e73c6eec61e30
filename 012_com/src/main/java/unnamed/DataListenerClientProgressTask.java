/*
 * Captures everything for one onDataProgress call on client data, so that it can be queued as a
 * Runnable and delivered later. The session, the data, the text, the two long values and the float
 * are all fixed at construction.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

public final class DataListenerClientProgressTask
  implements Runnable
{
  final IWifiSocketDataListener listener;
  final WifiSocketSession session;
  final ClientWifiSocketData data;
  final String text;
  final long first;
  final long second;
  final float progress;

  public DataListenerClientProgressTask(IWifiSocketDataListener paramIWifiSocketDataListener, WifiSocketSession paramWifiSocketSession, ClientWifiSocketData paramClientWifiSocketData, String paramString, long paramLong1, long paramLong2, float paramFloat)
  {
    this.listener = paramIWifiSocketDataListener;
    this.session = paramWifiSocketSession;
    this.data = paramClientWifiSocketData;
    this.text = paramString;
    this.first = paramLong1;
    this.second = paramLong2;
    this.progress = paramFloat;
  }
  
  @Override
  public void run()
  {
    // The arguments go through unchanged and in their stored order.
    this.listener.onDataProgress(this.session, this.data, this.text, this.first, this.second, this.progress);
  }
}
