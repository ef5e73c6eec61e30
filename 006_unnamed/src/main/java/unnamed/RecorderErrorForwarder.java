/*
 * On a MediaRecorder error, sets the recorder's state to 5 and forwards the error to errorListener
 * when one is set, then releases the recorder.
 */
package unnamed;

import android.media.MediaRecorder;

import com.syteria.component.sound.AudioMediaRecorder;

public class RecorderErrorForwarder
  implements MediaRecorder.OnErrorListener
{
  final AudioMediaRecorder av;

  public RecorderErrorForwarder(AudioMediaRecorder av)
  {
    this.av = av;
  }

  @Override
  public void onError(MediaRecorder mr, int what, int ext)
  {
    this.av.state = 5;
    if (this.av.errorListener != null)
      this.av.errorListener.onError(mr, what, ext);
    this.av.releaseRecorder();
  }
}
