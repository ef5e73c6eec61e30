/*
 * A dialog button that dismisses the dialog and finishes the proxy activity;
 * overridePendingTransition(0, 0) makes it close without animation.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyDialogCloseListener implements DialogInterface.OnClickListener {
    final QlinkProxyActivity activity;
    public ProxyDialogCloseListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
