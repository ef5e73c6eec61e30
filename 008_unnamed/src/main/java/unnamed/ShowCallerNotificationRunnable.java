/*
 * Shows an incoming-caller notification for a uin given at construction. It fetches the head image
 * with type 3000 and the display name with type 1004 from nick and uin, then shows them under
 * title with codes 57, 3000 and 3.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.utils.QAVNotification;

public class ShowCallerNotificationRunnable
  implements Runnable
{
  final VideoController controller;
  final String nick;
  final String title;
  final String uin;
  
  /**
   * Arguments come as uin, nick, title, which differs from the field declaration order.
   */
  public ShowCallerNotificationRunnable(VideoController controller, String uin, String nick, String title)
  {
    this.controller = controller;
    this.uin = uin;
    this.nick = nick;
    this.title = title;
  }
  
  @Override
  public void run()
  {
    Bitmap headBitmap = this.controller.appRuntime.getHeadBitmap(3000, this.uin, null, true, true);
    String displayName = this.controller.appRuntime.getDisplayName(1004, this.nick, this.uin);
    QAVNotification.getInstance(this.controller.appRuntime).show(this.title, displayName, headBitmap, this.uin, 57, 3000, 3);
  }
}
