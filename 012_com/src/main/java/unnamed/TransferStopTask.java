/*
 * Runnable that logs, then clears the activity's engine second UI callback by passing null, and
 * finally calls the engine's releaseResources.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener2;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class TransferStopTask implements Runnable {
    final TransferActivity activity;
    public TransferStopTask(TransferActivity context) {
        activity = context;
    }
    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaWAa7FxQDQRZxUbtxeIpmeKiTqobcKUFk05M+kJgYGOKli5BOSo5l+ffOMITTvkkVRN729F/SYnsuwhqtYI6VRw==");
        // Passing null detaches this activity as the engine's second UI listener, and this happens
        // before the engine is released.
        TransferActivity.getEngine(activity).setUiCallback2((BussinessEngine$IUiListener2)null);
        TransferActivity.getEngine(activity).releaseResources();
    }
}
