/*
 * Background cleanup for leaving the item-selection screen. It stops any running transfer on the
 * activity's engine, then detaches both UI listeners from that engine. TwoButtonExitDialogInfo
 * starts it on a worker thread and finishes the activity without waiting for it to complete.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener2;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

class ExitCleanupTask implements Runnable {
    /**
     * The dialog whose positive click launched this task; only its activity field is read.
     */
    final TwoButtonExitDialogInfo owner;
    ExitCleanupTask(TwoButtonExitDialogInfo owner){
        this.owner=owner;
    }
    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEnpnOlIbrqpqWsu5LYF/Zl9E9Che6g4NHWw+UeSBvG3/idWZRf+lC9X3L8V1o/ku9haHgWvwEZKghALPsStiNH/Gllp9JKWPzqDd5Mg+PacIw==");

        // Each call looks the engine up again through the activity; the stop happens first and the
        // two listener slots are cleared after it, in this order on the worker thread.
        SelectItemsActivity.getEngine(owner.activity).stopTransfer();
        // The cast only gives the null argument a type; once both slots are null, engine events no
        // longer reach the selection screen's listeners.
        SelectItemsActivity.getEngine(owner.activity).setUiCallback((BussinessEngine$IUiListener) null);
        SelectItemsActivity.getEngine(owner.activity).setUiCallback2((BussinessEngine$IUiListener2) null);
    }
}
