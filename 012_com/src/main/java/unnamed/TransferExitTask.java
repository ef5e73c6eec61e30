/*
 * Delayed runnable created by TransferAbortDialogInfo's positive click. It logs, then has the
 * dialog's TransferActivity run its finish-transfer step, reaching the activity through the
 * dialog's field.
 */
package unnamed;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

class TransferExitTask implements Runnable {
    final TransferAbortDialogInfo dialogInfo;
    
    TransferExitTask(TransferAbortDialogInfo dialog) {
        dialogInfo = dialog;
    }

    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa3CwpeGozwF0Kc5AlTnNfF5EK3NWJJyAtMrZ9eNgd9MeuRHkuUVJd/5/Be+lylzZa4fCeRzOiYijqJpLkhB8Mprb7BPNlZAm3sEbMg0o/0onersPNDO/w4vVxbrGZuMcKnivA/P4xVL0=");
        TransferActivity.callFinishTransferTask(dialogInfo.activity);
    }
}
