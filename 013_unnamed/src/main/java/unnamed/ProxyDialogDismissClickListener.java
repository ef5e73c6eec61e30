/*
 * Dismisses the dialog and finishes the proxy activity with no exit animation, whatever button was
 * pressed; these are the same steps as ProxyDialogCloseListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyDialogDismissClickListener implements DialogInterface.OnClickListener {
    final QlinkProxyActivity activity;
    public ProxyDialogDismissClickListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
