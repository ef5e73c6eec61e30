/*
 * Periodically checks outgoing traffic for an SSCMTimer and ends the timer after enough quiet
 * ticks. Each run reads the outgoing octet counter and compares it with the last reading the timer
 * stored. Any growth resets the timer's accumulated count to 0. Otherwise the timer's step value
 * is added to that count, and at 120000 the task cancels itself and notifies the timer's listener.
 */
package unnamed;

import com.tencent.wstt.SSCM.SSCMTimer;
import com.tencent.wstt.SSCM.Utils;

import java.util.TimerTask;

public class TrafficTimerTask extends TimerTask {

    final SSCMTimer timer;

    public TrafficTimerTask(SSCMTimer sscmtimer) {
        timer = sscmtimer;
    }

    @Override
    public void run() {
        // Stays 0 when the flag is off or the counter returns -1, which counts as a quiet tick.
        int i = 0;
        if (SSCMTimer._access$000(timer)) {
            // Long.parseLong throws NumberFormatException if the counter text is not a number.
            long l = Long.parseLong(Utils.getOutOctets());
            // A -1 reading turns the flag off, so later runs skip the counter and every tick is
            // quiet.
            if (l == -1L) {
                SSCMTimer._access$002(timer, false);
            } else {
                // For example, a previous reading of 5000 and a new one of 5600 give 600. The new
                // reading then becomes the baseline.
                i = (int)(l - SSCMTimer._access$100(timer));
                SSCMTimer._access$102(timer, l);
            }
        }
        if (i > 0) {
            SSCMTimer._access$202(timer, 0);
        } else {
            // no outgoing traffic: accumulate idle time and stop once it reaches 120000
            SSCMTimer._access$212(timer, SSCMTimer._access$300(timer));
            if (SSCMTimer._access$200(timer) >= 120000) {
                // The state is set before cancel, and cancel only stops future runs of this task,
                // so the listener call below still happens.
                SSCMTimer._access$402(timer, 1);
                cancel();
                if (SSCMTimer._access$500(timer) != null) {
                    SSCMTimer._access$500(timer).onTimerFinished(SSCMTimer._access$600(timer));
                }
            }
        }
    }
}
