package unnamed;

import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.proxy.ProxyListener;

public class FriendListProxyListener
  implements ProxyListener
{
  final FriendListHandler handler;
  
  public FriendListProxyListener(FriendListHandler paramFriendListHandler)
  {
    this.handler = paramFriendListHandler;
  }
  
  /**
   * Errors and updates are ignored, and only onStatusReceived reacts.
   */
  public void onStatusError(String paramString) {}
  
  public void onStatusReceived(String paramString, int paramInt)
  {
    // UI notifications 1 and 7 go out only while the handler's pendingStatusNotify is zero.
    // Otherwise this call does nothing.
    if (this.handler.pendingStatusNotify == 0)
    {
      this.handler.notifyUI(1, true, Boolean.valueOf(true));
      this.handler.notifyUI(7, true, Boolean.valueOf(true));
    }
  }
  
  public void onStatusUpdated(String paramString, int paramInt) {}
}
