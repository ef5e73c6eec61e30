/*
 * Decides what to do when the stop timer fires. While the engine still reports transfers, it
 * reports the count and keeps working. With none, it reports 0. On the transfer or search page it
 * stops work only when the app is in the background without keep-alive, or the screen is off.
 * Elsewhere it runs the idle-timeout hook and then stops work.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil.Log;

public class LoyalStopTimerTask implements Runnable {

    final QlinkLoyalObs mOuter;

    public LoyalStopTimerTask(QlinkLoyalObs qlinkLoyalObs) {
        mOuter = qlinkLoyalObs;
    }

    @Override
    public void run() {
        Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: stop timer runing...");

        int TransFileCnt = QlinkLoyalObs.getAppInterface(mOuter).getLogicEngine().getTransferCount();
        if (TransFileCnt != 0) {
            Log.w(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: stop timer runing. but is transing!");
            QlinkProxyForQQ.getInstance().notifyLinkStatus(TransFileCnt);
        } else {
            QlinkProxyForQQ.getInstance().notifyLinkStatus(0);
            if (QlinkLoyalObs.isInTransPage(mOuter) || QlinkLoyalObs.isInSearchPage(mOuter)) {
                if ((QlinkLoyalObs.getAppInterface(mOuter).isBackground() && !QlinkLoyalObs.isKeepAlive(mOuter))
                        || !QlinkLoyalObs.getAppInterface(mOuter).getLoyalObs().isScreenOn()) {
                    mOuter.stopWork();
                }
                // On those pages the idle-timeout hook never runs, even when work stops.
                return;
            }
            QlinkLoyalObs.handleIdleTimeout(mOuter);
            mOuter.stopWork();
        }
    }

}
