/*
 * Dismiss listener that finishes the proxy activity whenever its dialog goes away, with the exit
 * animation turned off by 0 and 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyDismissListener implements DialogInterface.OnDismissListener {
    final QlinkProxyActivity activity;

    public ProxyDismissListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
