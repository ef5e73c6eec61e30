/*
 * Runnable that handles the stop of the loyal-obs timer. It reads the transfer state from the
 * activity's logic engine and reports it to QlinkProxyForQQ. Any nonzero state returns early, with
 * no reset. With state 0 it resets the obs to its default, unless the page is paused or in the QQ
 * page and none of the fallback conditions apply.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class LoyalStopTimerRunnable implements Runnable {
    final QlinkLoyalObs obs;

    public LoyalStopTimerRunnable(QlinkLoyalObs obs) {
        this.obs = obs;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.info(QlinkLoyalObs.getTag(), QlinkAppUtil.Log.LEVEL_DEFAULT, "UI_LOG: stop timer runing...");
        int transferState = QlinkLoyalObs.getActivity(this.obs).getQlinkLogicEngine().getTransferState();
        // Any nonzero state is forwarded unchanged and the method returns, so resetToDefault is
        // never reached while the state is nonzero.
        if(transferState != 0) {
            QlinkAppUtil.Log.warn(QlinkLoyalObs.getTag(), QlinkAppUtil.Log.LEVEL_DEFAULT, "UI_LOG: stop timer runing. but is transing!");
            QlinkProxyForQQ.getInstance().updateTransferState(transferState);
            return;
        }

        QlinkProxyForQQ.getInstance().updateTransferState(0);
        // When the obs is neither paused nor on the QQ page, it is reset straight away.
        if(!QlinkLoyalObs.isPaused(this.obs) && !QlinkLoyalObs.isInQQPage(this.obs)) {
            this.obs.resetToDefault();
        }
        else if(QlinkLoyalObs.getActivity(this.obs).isBackgroundRuning() && !QlinkLoyalObs.isTransferring(this.obs)
                || !QlinkLoyalObs.getActivity(this.obs).getQlinkLoyalObs().isLoyalRunning()) {
            // Otherwise the obs is still reset in either of two cases: the activity runs in the
            // background with no transfer, or the activity's own QlinkLoyalObs reports it is not
            // running. Because && binds tighter than ||, the second case resets on its own.
            this.obs.resetToDefault();
        }
    }
}
