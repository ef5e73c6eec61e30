/*
 * Stops the audio helper's service, releases it through the static TraeHelper.release, and only
 * then requests state 50 for the room's peer.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.utils.TraeHelper;

public class ReleaseTraeRunnable
  implements Runnable
{
  final VideoController controller;
  
  public ReleaseTraeRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    this.controller.traeHelper.stopService(this.controller.appRuntime);
    TraeHelper traeHelper = this.controller.traeHelper;
    TraeHelper.release(this.controller.appRuntime);
    this.controller.requestState(this.controller.getRoomInfo().peerId, 50);
  }
}
