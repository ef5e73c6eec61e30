/*
 * Shows the dialog for a link that broke during transfer. TransferUiListener.onReady posts it to
 * the main handler only while the engine is not stopped. It writes the "04_" stat prefix before
 * asking the activity to show a fixed info message.
 */
package unnamed;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

class ConnectBrokenRunnable implements Runnable {

    final TransferUiListener listener;

    ConnectBrokenRunnable(TransferUiListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Ad1KoIb4oA5K2vutsvp2tHAPEevotKrFTALvxBB6rVDugYT08DfSlUKuYFJ0FnjiU+ETe9vRf0mJ7LsIarWCOlUc=");
        // The prefix is written first, so it is in place before the dialog call runs.
        TransferActivity.setStatPrefix(this.listener.activity, "04_");
        TransferActivity.callShowInfoDialog(this.listener.activity, "\u4f20\u8f93\u8fc7\u7a0b\u4e2d\u8fde\u63a5\u65ad\u5f00");
    }
}
