package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

/**
 * Captures one receive-progress event, meaning the text, two longs and a float, so it can be
 * passed on unchanged on another thread.
 */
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

  public DataListenerClientProgressTask(IWifiSocketDataListener listener, WifiSocketSession session, ClientWifiSocketData data, String text, long first, long second, float progress)
  {
    this.listener = listener;
    this.session = session;
    this.data = data;
    this.text = text;
    this.first = first;
    this.second = second;
    this.progress = progress;
  }
  
  @Override
  public void run()
  {
    this.listener.onDataProgress(this.session, this.data, this.text, this.first, this.second, this.progress);
  }
}
