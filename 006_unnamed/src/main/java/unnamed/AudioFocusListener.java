/*
 * Gives up audio focus through AudioHelper's shared AudioManager only on a permanent loss
 * (AudioManager.AUDIOFOCUS_LOSS, -1); transient losses and gains are ignored.
 */
package unnamed;

import android.media.AudioManager;

import com.syteria.component.sound.AudioHelper;

public final class AudioFocusListener
  implements AudioManager.OnAudioFocusChangeListener
{
  @Override
  public void onAudioFocusChange(int focusChange)
  {
    if ((focusChange != AudioHelper.AUDIOFOCUS_LOSS_TRANSIENT) && (focusChange != 1) && (focusChange == -1))
      AudioHelper.audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener)AudioHelper.afChangeListener);
  }
}
