/*
 * When the dialog this is attached to is dismissed, it also dismisses the stored custom dialog, so
 * closing one closes the other.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.QlinkSearchActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    final QlinkSearchActivity activity;
    final QQCustomDialog dialog;
    public DialogDismissListener(QlinkSearchActivity activity, QQCustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // this.dialog is the field; the dismissed dialog parameter shadows it and is ignored.
        this.dialog.dismiss();
    }
}
