package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

/**
 * Observer-level stop timer: it stops the engine only when no transfer is running.
 */
public class StopObserverTimerTask implements Runnable
{
    final QlinkLoyalObs observer;

    public StopObserverTimerTask(QlinkLoyalObs observer) {
        this.observer = observer;
    }

    @Override
    public void run()
    {
        QlinkAppUtil.Log.info(QlinkLoyalObs.getObserverLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: stop timer runing...");
        int i = QlinkLoyalObs.getObserverApp(this.observer).getSessionManager().getTransferringCount();
        // While a transfer runs, the count is passed to the proxy and the engine is left alone.
        if (0 != i)
        {
            QlinkAppUtil.Log.warn(QlinkLoyalObs.getObserverLogTag(), QlinkAppUtil.Log.LOG_LEVEL,
                    "UI_LOG: stop timer runing. but is transing!");
            QlinkProxyForQQ.getInstance().setTransferringCount(i);
            return;
        }
        QlinkProxyForQQ.getInstance().setTransferringCount(0);
        // With no pages showing, the page state is reset before the engine stops, ready for the
        // next launch.
        if (!QlinkLoyalObs.isTransferPageShowing(this.observer) && !QlinkLoyalObs.isOtherPageShowing(this.observer))
        {
            QlinkLoyalObs.resetPageState(this.observer);
            this.observer.stopEngine();
        }
        else if ((QlinkLoyalObs.getObserverApp(this.observer).isBackground() && !QlinkLoyalObs.isKeepingAlive(this.observer))
                || !QlinkLoyalObs.getObserverApp(this.observer).getLogicEngine().isActive())
        {
            // a page is still open: stop only when backgrounded without keep-alive, or when the engine is inactive
            this.observer.stopEngine();
        }
    }
}
