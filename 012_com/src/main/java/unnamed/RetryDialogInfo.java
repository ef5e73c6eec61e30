/*
 * Callbacks for a one-button dialog that always lead to another check. Pressing the button and
 * cancelling both call callPostRecheckTask, so dismissing the dialog cannot skip the recheck.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.TransferActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class RetryDialogInfo extends AppConst.OneBtnDialogInfo {

    final TransferActivity activity;

    public RetryDialogInfo(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa3CwpeGozwF2AGFKwPfZ6GF/a9XtBcp6hLw1Jjyqsql5zq1GVk1CgZwTflb9/aCgImekh4HiPnNPMUbHKrspFDQ==");
        // The recheck is queued through the activity, not run inline inside the dialog callback.
        TransferActivity.callPostRecheckTask(this.activity);
    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa3CwpeGozwF2AGFKwPfZ6GF/a9XtBcp6hLw1Jjyqsql5zq1GVk1CgZwTflb9/aCgIh2PjQmVZekrll3D7MrBTgg==");
        // Same call as the button path; only the log line differs between the two callbacks.
        TransferActivity.callPostRecheckTask(this.activity);
    }
}
