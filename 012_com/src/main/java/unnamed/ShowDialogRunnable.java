/*
 * Defers showing a one-button dialog. It holds a TransferActivity and an
 * AppConst.OneBtnDialogInfo, such as ExitDialogInfo2 or RetryDialogInfo, and hands both to
 * DialogUtils.showOneButtonDialog when run. This lets a dialog be posted to a handler rather than
 * shown immediately.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.TransferActivity;
import com.tencent.huanji.component.dialog.DialogUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class ShowDialogRunnable implements Runnable {

    final AppConst.OneBtnDialogInfo dialogInfo;
    final TransferActivity activity;

    public ShowDialogRunnable(TransferActivity activity, AppConst.OneBtnDialogInfo dialogInfo) {
        this.activity = activity;
        this.dialogInfo = dialogInfo;
    }

    @Override
    public void run() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa3CwpeGozwF2AGFKwPfZ6GF/a9XtBcp6ht/wx4fKURLXMUbHKrspFDQ==");
        // The dialog's button and cancel behaviour come entirely from the dialogInfo passed in;
        // this runnable adds only the log line.
        DialogUtils.showOneButtonDialog(activity, this.dialogInfo);
    }
}
