/*
 * Wraps another dismiss listener: on dismiss it first clears the dialog reference held for the
 * QlinkLoyalObs, then forwards the event to the wrapped listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.adapter.QlinkLoyalObs;

public class DialogDismissWrapper implements DialogInterface.OnDismissListener {
    final QlinkLoyalObs obs;
    final DialogInterface.OnDismissListener listener;

    public DialogDismissWrapper(QlinkLoyalObs obs, DialogInterface.OnDismissListener listener) {
        this.obs = obs;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        QlinkLoyalObs.setDialog(obs, (QQCustomDialog) null);
        // A null wrapped listener is allowed; then only the reference is cleared.
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
