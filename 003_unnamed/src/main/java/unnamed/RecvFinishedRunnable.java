/*
 * Deferred task that TransferEngineListener.onMessageStoreChanged posts with a 3000 ms delay. When
 * it runs, it logs and calls the activity's receive-finished handler through the listener that
 * created it, so that activity is used at whatever state it has reached by then.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

class RecvFinishedRunnable implements Runnable {
    final TransferEngineListener owner;

    RecvFinishedRunnable(TransferEngineListener transferEngineListener) {
        this.owner = transferEngineListener;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKk/gT8PUCW1XhW3K5IYH1eAl0zg8BdH2u/u47j0rLpOl5Eisb1Mwvj5CA79tDLG7QBwmnWoN5M/GgbCcfSS1uQ4WBVZtxsk177ii0SOOQwPwZHCZIjz8EX");
        QlinkTransferActivity.invokeOnRecvFinished(this.owner.activity);
    }
}
