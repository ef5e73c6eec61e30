/*
 * When the dialog is dismissed by any means, this finishes the proxy activity and suppresses the
 * exit animation with overridePendingTransition(0, 0).
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyFinishOnDismissListener implements DialogInterface.OnDismissListener {
    final QlinkProxyActivity activity;
    public ProxyFinishOnDismissListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
