/*
 * Turns the speakerphone on through the system AudioManager when the current session's flag asks
 * for it; when the flag is false it changes nothing and never turns it off.
 */
package unnamed;

import android.media.AudioManager;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;

public class SpeakerphoneRunnable
  implements Runnable
{
  final VideoController controller;
  
  public SpeakerphoneRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    if (this.controller.sessionHolder.current().speakerphoneOn) {
      ((AudioManager)this.controller.appContext.getSystemService("audio")).setSpeakerphoneOn(true);
    }
  }
}
