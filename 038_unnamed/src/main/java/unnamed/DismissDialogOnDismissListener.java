/*
 * When one dialog is dismissed, it also dismisses a second, separately supplied QQCustomDialog,
 * tying the two dialogs' lifetimes together. The dialog passed to onDismiss is not used; the
 * stored one is dismissed instead.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class DismissDialogOnDismissListener implements DialogInterface.OnDismissListener
{
    final QlinkTransferActivity activity;
    final QQCustomDialog dialog;

    public DismissDialogOnDismissListener(QlinkTransferActivity activity, QQCustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        dialog.dismiss();
    }
}
