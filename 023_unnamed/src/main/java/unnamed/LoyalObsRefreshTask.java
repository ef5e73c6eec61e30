/*
 * Runnable wrapper that calls refresh on one QlinkLoyalObs, so the refresh can be posted or
 * scheduled as a task.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;

public class LoyalObsRefreshTask implements Runnable
{
    final QlinkLoyalObs loyalObs;

    public LoyalObsRefreshTask(QlinkLoyalObs obs) {
        this.loyalObs = obs;
    }

    @Override
    public void run()
    {
        loyalObs.refresh();
    }
}
