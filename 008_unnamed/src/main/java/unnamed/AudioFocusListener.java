/*
 * Audio-focus change callback bound to one VideoController, which it keeps in a final field set by
 * the constructor.
 */
package unnamed;

import android.media.AudioManager;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;

public class AudioFocusListener
  implements AudioManager.OnAudioFocusChangeListener
{
  final VideoController controller;
  
  public AudioFocusListener(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void onAudioFocusChange(int focusChange) {}
}
