/*
 * Runnable that ends a timer: it reads the engine's transferring count, updates the notification
 * with it, and stops work on the QlinkLoyalObs only when nothing is transferring and one of three
 * conditions holds.
 */
package com.tencent.qlink.adapter;

import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class StopTimerTask implements Runnable {
    final QlinkLoyalObs obs;

    public StopTimerTask(QlinkLoyalObs obs) {
        this.obs = obs;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                QlinkAppUtil.Log.MODULE, "UI_LOG: stop timer runing...");

        int transing = QlinkLoyalObs.getApp(this.obs).getQlinkLogicEngine()
                .getTransferingCount();
        // A non-zero count leaves work running and shows that count instead.
        if (0 != transing) {
            QlinkAppUtil.Log.warn(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE,
                    "UI_LOG: stop timer runing. but is transing!");
            QlinkProxyForQQ.getInstance().requestNotify(transing);
            return;
        }

        QlinkProxyForQQ.getInstance().requestNotify(0);

        // Checked in order, each stopping work and returning: neither transfer nor search page
        // open; app running in the background outside a Qlink page; screen off.
        if (!QlinkLoyalObs.getInTransPage(obs)
                && !QlinkLoyalObs.isInSearchPageOf(obs)) {
            this.obs.stopWork();
            return;
        }
        if (QlinkLoyalObs.getApp(obs).isBackgroundRuning()
                && !QlinkLoyalObs.isInQlinkPage(obs)) {
            this.obs.stopWork();
            return;
        }
        if (!QlinkLoyalObs.getApp(obs).getQlinkLoyalObs().isScreenOn()) {
            this.obs.stopWork();
            return;
        }

    }
}
