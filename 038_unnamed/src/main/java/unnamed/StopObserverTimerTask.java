/*
 * Timer body for QlinkLoyalObs. It reads the engine's transferring count, reports it through
 * sendIntCommand25, and then decides whether the observer should stop its work.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class StopObserverTimerTask implements Runnable
{
    final QlinkLoyalObs observer;

    public StopObserverTimerTask(QlinkLoyalObs observer) {
        this.observer = observer;
    }

    @Override
    public void run()
    {
        QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: stop timer runing...");
        int i = QlinkLoyalObs.appOf(this.observer).getQlinkLogicEngine().getTransferingCount();
        // A non-zero count is reported as is and stops nothing. A zero count is reported as 0
        // below, before the page checks run.
        if (0 != i)
        {
            QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL,
                    "UI_LOG: stop timer runing. but is transing!");
            QlinkProxyForQQ.getInstance().sendIntCommand25(i);
            return;
        }
        QlinkProxyForQQ.getInstance().sendIntCommand25(0);
        // When neither the transfer page nor the search page is open, the stop state is reset to 0
        // before stopWork. The branch below calls stopWork without touching the stop state.
        if (!QlinkLoyalObs.inTransPageOf(this.observer) && !QlinkLoyalObs.inSearchPageOf(this.observer))
        {
            QlinkLoyalObs.setStopState(this.observer, 0);
            this.observer.stopWork();
        }
        else if ((QlinkLoyalObs.appOf(this.observer).isBackground() && !this.observer.getPendingFlag())
                || QlinkLoyalObs.appOf(this.observer).getQlinkLogicEngine().getProcessorStatus() == 0)
        {
            // a page is still open: stop only when backgrounded without keep-alive, or when the engine is inactive
            this.observer.stopWork();
        }
    }
}
