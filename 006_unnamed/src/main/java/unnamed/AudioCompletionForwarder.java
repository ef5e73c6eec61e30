/*
 * Forwards a MediaPlayer completion to the listener held in the player's completionListenerRef.
 * The listener is skipped when that reference is null or get() returns null.
 */
package unnamed;

import android.media.MediaPlayer;

import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.component.util.QZLog;

public class AudioCompletionForwarder
  implements MediaPlayer.OnCompletionListener
{
  final AudioMediaPlayer av;

  public AudioCompletionForwarder(AudioMediaPlayer av)
  {
    this.av = av;
  }

  @Override
  public void onCompletion(MediaPlayer player)
  {
    QZLog.i("AudioMediaPlayer", "onCompletion");
    if (this.av.completionListenerRef != null)
    {
      MediaPlayer.OnCompletionListener listener = (MediaPlayer.OnCompletionListener)this.av.completionListenerRef.get();
      if (listener != null)
        listener.onCompletion(player);
    }
    // onPlayCompleted runs after the listener, and it runs whether or not any listener was called.
    this.av.onPlayCompleted();
  }
}
