/*
 * Runnable that asks the given QlinkLoyalObs to dismiss its dialog when run.
 */
package com.tencent.qlink.adapter;


public class DismissDialogTask implements Runnable {
    final QlinkLoyalObs obs;

    public DismissDialogTask(QlinkLoyalObs obs) {
        this.obs = obs;
    }

    @Override
    public void run() {
        obs.dismissDialog();
    }
}
