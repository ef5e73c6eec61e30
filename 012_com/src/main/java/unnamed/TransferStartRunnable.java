/*
 * Finishes the transfer activity with result 1 when run, the same outcome as
 * ReceiveDelayedStartRunnable.
 */
package unnamed;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class TransferStartRunnable implements Runnable {

    final TransferActivity activity;

    public TransferStartRunnable(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaYF1KllaJdJVznFw1+j7KA2EHwt6wGttbic3Dtqrjy20fePS0fUQicEpfmCz4cHm3g3eTIPj2nCM=");
        // finishWithResult is the activity's own method, so the result value 1 is handed back
        // through it.
        this.activity.finishWithResult(1);
    }
}
