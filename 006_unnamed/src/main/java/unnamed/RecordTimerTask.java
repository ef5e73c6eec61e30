/*
 * Once-a-second recording tick. It reports the seconds elapsed since startTime and stops the
 * recorder once maxDuration is passed. It reposts timerRunnable while timerRunning is set.
 */
package unnamed;

import com.syteria.component.sound.AudioMediaRecorder;

public class RecordTimerTask
  implements Runnable
{
  final AudioMediaRecorder av;

  public RecordTimerTask(AudioMediaRecorder av)
  {
    this.av = av;
  }

  @Override
  public void run()
  {
    double timeElapsed = (System.currentTimeMillis() - this.av.startTime) / 1000.0D;
    if (this.av.timeListener != null)
      this.av.timeListener.onTimeUpdate(timeElapsed);
    // A maxDuration of 0 or less means no limit; a limit of 60 stops the recorder on the first
    // tick after 60 s, with state 3.
    if ((this.av.maxDuration > 0.0D) && (timeElapsed > this.av.maxDuration))
    {
      this.av.stop();
      this.av.notifyStateChanged(3, "录音完成");
    }
    if (this.av.timerRunning)
      this.av.handler.postDelayed(this.av.timerRunnable, 1000L);
  }
}
