/*
 * Timer task that decides whether a QlinkLoyalObs may stop. It reads the transfer manager's count
 * of running transfers and pushes that count to the QlinkProxyForQQ singleton. It calls stop only
 * when nothing is transferring and no pending connection is being kept alive by an active session.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class LoyalObsStopTimerTask implements Runnable
{
    final QlinkLoyalObs loyalObs;

    public LoyalObsStopTimerTask(QlinkLoyalObs obs) {
        this.loyalObs = obs;
    }

    @Override
    public void run()
    {
        QlinkAppUtil.Log.info(QlinkLoyalObs.getTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: stop timer runing...");
        int transferringCount = QlinkLoyalObs.getQlinkService(loyalObs).getTransferManager().getTransferringCount();
        if (transferringCount == 0)
        {
            QlinkProxyForQQ.getInstance().updateTransferCount(0);
            if (QlinkLoyalObs.isConnectPending(loyalObs) || QlinkLoyalObs.isWaitingPeer(loyalObs))
            {
                // Returns without stopping only when a connect is pending or a peer is awaited,
                // the service is not both connected and free of active transfers, and the session
                // is still active; e.g. pending plus disconnected plus an active session keeps the
                // observer running.
                if (!(QlinkLoyalObs.getQlinkService(loyalObs).isConnected() && !QlinkLoyalObs.hasActiveTransfer(loyalObs)))
                {
                    if (QlinkLoyalObs.getQlinkService(loyalObs).getSession().isActive())
                    {
                        return;
                    }
                }
            }
            loyalObs.stop();
        }else{
            // A non-zero count, e.g. 3, is reported as 3 and the observer is left running.
            QlinkAppUtil.Log.warn(QlinkLoyalObs.getTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: stop timer runing. but is transing!");
            QlinkProxyForQQ.getInstance().updateTransferCount(transferringCount);
        }
    }
}
