/*
 * Shows the call notification for the room's peer: it resolves the display name and head image
 * using the current session's uinType, then passes them with the nick, mode and fixed code 44.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.utils.QAVNotification;

public class RefreshNotificationRunnable
  implements Runnable
{
  final VideoController controller;
  
  public RefreshNotificationRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    // Both lookups key on the room info's peerUin, not the session's peerId, and pass null as the
    // third argument.
    String displayName = this.controller.appRuntime.getDisplayName(this.controller.sessionHolder.current().uinType, this.controller.getRoomInfo().peerUin, null);
    Bitmap headBitmap = this.controller.appRuntime.getHeadBitmap(this.controller.sessionHolder.current().uinType, this.controller.getRoomInfo().peerUin, null, true, true);
    QAVNotification.getInstance(this.controller.appRuntime).show(this.controller.sessionHolder.current().nick, displayName, headBitmap, this.controller.getRoomInfo().peerUin, 44, this.controller.sessionHolder.current().uinType, this.controller.sessionHolder.current().mode);
  }
}
