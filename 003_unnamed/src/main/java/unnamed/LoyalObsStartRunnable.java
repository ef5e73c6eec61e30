/*
 * Runnable that, when run, starts the timer of the QlinkLoyalObs handed to its constructor.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;

public class LoyalObsStartRunnable implements Runnable {
    final QlinkLoyalObs obs;

    public LoyalObsStartRunnable(QlinkLoyalObs obs) {
        this.obs = obs;
    }

    @Override
    public void run() {
        obs.startTimer();
    }
}
