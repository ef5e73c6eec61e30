/*
 * Posted by TransferUiListener.onItemsLoaded with a 1500 ms delay. When run, it ends the activity
 * through finishWithResult(1), the same result TransferStartRunnable produces.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;

class ReceiveDelayedStartRunnable implements Runnable {

    final TransferUiListener listener;

    ReceiveDelayedStartRunnable(TransferUiListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Adxme8nX0ApVXGFbE/vjPBfwDH5z7WGKqlNV2n9nu+4LsAlcTRs+WYVNY42H9frL3aBGcOM5bKfzXPokRUr+2dN8AfQuhmmYNnR2X7DBBDO2knivA/P4xVL0=");
        // The activity is reached through the listener, so this runs against whatever activity
        // that listener was built with.
        this.listener.activity.finishWithResult(1);
    }
}
