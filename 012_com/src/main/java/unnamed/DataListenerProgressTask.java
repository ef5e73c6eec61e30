package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

/**
 * Captures one send-progress event, meaning the text, two longs and a float, so it can be passed
 * on unchanged on another thread.
 */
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

  public DataListenerProgressTask(IWifiSocketDataListener listener, WifiSocketSession session, WifiSocketRequest request, String text, long first, long second, float progress)
  {
    this.listener = listener;
    this.session = session;
    this.request = request;
    this.text = text;
    this.first = first;
    this.second = second;
    this.progress = progress;
  }
  
  @Override
  public void run()
  {
    this.listener.onRequestProgress(this.session, this.request, this.text, this.first, this.second, this.progress);
  }
}
