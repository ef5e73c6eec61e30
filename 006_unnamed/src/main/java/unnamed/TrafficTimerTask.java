/*
 * Periodic task that tracks outgoing network bytes for an SSCMTimer and stops itself after a long
 * stretch with none. While reading is enabled, each run reads the outgoing octet counter and
 * computes the bytes sent since the last run. Any traffic resets the idle total. When the idle
 * total reaches 120000, the task marks the timer stopped, cancels itself and tells the listener if
 * one is set.
 */
package unnamed;

import com.tencent.wstt.SSCM.SSCMTimer;
import com.tencent.wstt.SSCM.Utils;

import java.util.TimerTask;

public class TrafficTimerTask
  extends TimerTask
{
  final SSCMTimer timer;

  public TrafficTimerTask(SSCMTimer paramSSCMTimer)
  {
    this.timer = paramSSCMTimer;
  }
  
  @Override
  public void run()
  {
    int i;
    if (SSCMTimer._access$000(this.timer))
    {
      // parseLong throws NumberFormatException if the counter text is not a number, ending this
      // run.
      long l = Long.parseLong(Utils.getOutOctets());
      // A reading of -1 turns reading off for every later run, and each of those runs then counts
      // as idle.
      if (l == -1L)
      {
        SSCMTimer._access$002(this.timer, false);
        i = 0;
      }
      else
      {
        // The delta is the difference from the previous reading, which is then replaced. Example:
        // 5000 after 3800 gives 1200 bytes.
        i = (int)(l - SSCMTimer._access$100(this.timer));
        SSCMTimer._access$102(this.timer, l);
      }
    }
    else
    {
      i = 0;
    }
    if (i > 0)
    {
      SSCMTimer._access$202(this.timer, 0);
    }
    else
    {
      // idle time adds up while no outgoing bytes are seen; past the limit the task stops
      SSCMTimer._access$212(this.timer, SSCMTimer._access$300(this.timer));
      // Example: if each idle run adds 5000, 24 idle runs in a row reach 120000 and stop the task.
      if (SSCMTimer._access$200(this.timer) >= 120000)
      {
        SSCMTimer._access$402(this.timer, 1);
        cancel();
        if (SSCMTimer._access$500(this.timer) != null) {
          SSCMTimer._access$500(this.timer).onTimerStopped(SSCMTimer._access$600(this.timer));
        }
      }
    }
  }
}
