/*
 * Callbacks for a one-button dialog that close the transfer screen. Pressing the button and
 * cancelling do the same three steps in the same order: clear the activity's dialog-shown flag,
 * finish the transfer task, then finish the activity.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.TransferActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class ExitDialogInfo2 extends AppConst.OneBtnDialogInfo {

    final TransferActivity activity;

    public ExitDialogInfo2(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa376+36K5RHZ7PIEFcnQmAuonfCvb9OPLZ7GcU8YpWeChFnA3hjlRLKvFxWsuBApOa12bIjepSMsXMkAYvnRL8g==");
        // The flag is cleared before finishing, so the activity no longer counts a dialog as shown
        // while it tears down.
        TransferActivity.setDialogShown(this.activity, false);
        TransferActivity.callFinishTransferTask(this.activity);
        this.activity.finish();
    }

    @Override
    public void onCancel() {
        // Cancelling is not a way to stay on the screen: it ends the transfer exactly as the
        // button does.
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa376+36K5RHZ7PIEFcnQmAuonfCvb9OPLZ7GcU8YpWeChFnA3hjlRLKvFxWsuBApOyqnX/Z+8oxj2Ke1ydNovXg==");
        TransferActivity.setDialogShown(this.activity, false);
        TransferActivity.callFinishTransferTask(this.activity);
        this.activity.finish();
    }
}
