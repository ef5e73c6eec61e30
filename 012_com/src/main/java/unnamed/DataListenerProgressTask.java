/*
 * Captures everything for one onRequestProgress call on an outgoing request, so that it can be
 * queued as a Runnable and delivered later. The session, the request, the text, the two long
 * values and the float are all fixed at construction.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

public final class DataListenerProgressTask
  implements Runnable
{
  final IWifiSocketDataListener listener;
  final WifiSocketSession session;
  final WifiSocketRequest request;
  final String text;
  final long first;
  final long second;
  final float progress;

  public DataListenerProgressTask(IWifiSocketDataListener paramIWifiSocketDataListener, WifiSocketSession paramWifiSocketSession, WifiSocketRequest paramWifiSocketRequest, String paramString, long paramLong1, long paramLong2, float paramFloat)
  {
    this.listener = paramIWifiSocketDataListener;
    this.session = paramWifiSocketSession;
    this.request = paramWifiSocketRequest;
    this.text = paramString;
    this.first = paramLong1;
    this.second = paramLong2;
    this.progress = paramFloat;
  }
  
  @Override
  public void run()
  {
    // The arguments go through unchanged and in their stored order.
    this.listener.onRequestProgress(this.session, this.request, this.text, this.first, this.second, this.progress);
  }
}
