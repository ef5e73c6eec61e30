/*
 * Runnable that CreateApDialogInfo's positive button queues when the engine has no connection. It
 * only asks the engine to open the hotspot, and it does so on a worker thread instead of the
 * dialog callback's thread.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

class CreateApSuccessTask implements Runnable {

    final CreateApDialogInfo dialogInfo;

    CreateApSuccessTask(CreateApDialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4JzlhV7UepUgZs4flRttG435rLuS2Bf2ZfRPQoXuoODR1sPlHkgbxt/4nVmUX/pQvV9y/FdaP5LvYWh4Fr8BGSoIQCz7ErYjR/xpZafSSlj86g3eTIPj2nCM=");
        BussinessEngine.getInstance().openHotspot(true);
    }
}
