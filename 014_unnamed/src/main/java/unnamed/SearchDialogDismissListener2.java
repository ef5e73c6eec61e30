/*
 * When the dialog this listener is registered on is dismissed, it dismisses the stored dialog; the
 * dialog passed to the callback is ignored in favour of the stored one.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.QlinkSearchActivity;

public class SearchDialogDismissListener2 implements DialogInterface.OnDismissListener {

    final QlinkSearchActivity activity;
    final QQCustomDialog dialog;
    public SearchDialogDismissListener2(QlinkSearchActivity _this, QQCustomDialog _b) {
        this.activity = _this;
        this.dialog = _b;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.dismiss();
    }
}
