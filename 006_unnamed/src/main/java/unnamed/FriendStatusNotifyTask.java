/*
 * Delivers the deferred friend-status refresh: it sends UI notifications 1 and 7, then clears the
 * handler's pendingStatusNotify, which lets FriendListProxyListener send those notifications
 * directly again.
 */
package unnamed;

import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.qphone.base.util.QLog;

public class FriendStatusNotifyTask
  implements Runnable
{
  final FriendListHandler handler;
  
  public FriendStatusNotifyTask(FriendListHandler paramFriendListHandler)
  {
    this.handler = paramFriendListHandler;
  }
  
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.d("StatusPush", 2, "handlePushBatchFStatus notifyUI uin:" + this.handler.app.getCurrentUin() + " at " + System.currentTimeMillis());
    }
    this.handler.notifyUI(1, true, Boolean.valueOf(true));
    this.handler.notifyUI(7, true, Boolean.valueOf(true));
    // Cleared only after both notifications, so the proxy listener keeps holding back its own
    // until this task has notified.
    this.handler.pendingStatusNotify = 0;
  }
}
