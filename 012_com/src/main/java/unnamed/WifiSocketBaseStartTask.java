/*
 * Runnable that starts the socket base when run, so that the start can be queued rather than done
 * by the caller.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketBase;

public class WifiSocketBaseStartTask
  implements Runnable
{
  final WifiSocketBase base;

  public WifiSocketBaseStartTask(WifiSocketBase paramWifiSocketBase)
  {
    this.base = paramWifiSocketBase;
  }
  
  @Override
  public void run()
  {
    this.base.start();
  }
}
