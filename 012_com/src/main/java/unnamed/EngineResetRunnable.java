/*
 * Tells the shared BussinessEngine singleton to release when run. The only state it holds is the
 * activity passed in, and run never reads it.
 */
package unnamed;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class EngineResetRunnable implements Runnable {

    final TransferActivity activity;

    public EngineResetRunnable(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaLTno2vYflLKIkE74rUpmJnI9n9OXBMghdP5WVCYGGak5w6fCiHomi8Q7C+j+iutgnEbV9SN/w3WonpZHVmBj+lPwmKH8Fitd");
        // notifyRelease goes to the process-wide engine instance, not to anything owned by this
        // activity.
        BussinessEngine.getInstance().notifyRelease();
    }
}
