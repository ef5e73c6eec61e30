/*
 * Reports playback position and duration to the progress listener while the player is playing,
 * then reposts the player's progressRunnable on its handler after 50 ms.
 */
package unnamed;

import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.component.sound.AudioMediaPlayer$OnProgressListener;

public class AudioProgressTicker
  implements Runnable
{
  final AudioMediaPlayer av;
  private int delay;

  public AudioProgressTicker(AudioMediaPlayer av)
  {
    this.av = av;
    this.delay = 50;
  }

  @Override
  public void run()
  {
    // The ticking stops by itself once the listener reference or the player is null or playback is
    // no longer running, because nothing is reposted; a listener whose get() returns null still
    // keeps the loop going.
    if ((this.av.progressListenerRef != null) && (this.av.mediaPlayer != null) && (this.av.mediaPlayer.isPlaying()))
    {
      AudioMediaPlayer$OnProgressListener listener = (AudioMediaPlayer$OnProgressListener)this.av.progressListenerRef.get();
      if (listener != null)
        listener.onProgress(this.av.mediaPlayer.getCurrentPosition(), this.av.mediaPlayer.getDuration());
      this.av.handler.postDelayed(this.av.progressRunnable, this.delay);
    }
  }
}
