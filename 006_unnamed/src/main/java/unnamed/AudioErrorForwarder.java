/*
 * Forwards a MediaPlayer error to the listener in errorListenerRef, when one is present, and then
 * calls onPlayError on the player.
 */
package unnamed;

import android.media.MediaPlayer;

import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.component.util.QZLog;

public class AudioErrorForwarder
  implements MediaPlayer.OnErrorListener
{
  final AudioMediaPlayer av;

  public AudioErrorForwarder(AudioMediaPlayer av)
  {
    this.av = av;
  }

  @Override
  public boolean onError(MediaPlayer player, int what, int extra)
  {
    QZLog.i("AudioMediaPlayer", "onError");
    if (this.av.errorListenerRef != null)
    {
      MediaPlayer.OnErrorListener listener = (MediaPlayer.OnErrorListener)this.av.errorListenerRef.get();
      if (listener != null)
        listener.onError(player, what, extra);
    }
    this.av.onPlayError();
    // Returning false tells Android the error was not handled, so MediaPlayer goes on to call its
    // completion listener, if one is set.
    return false;
  }
}
