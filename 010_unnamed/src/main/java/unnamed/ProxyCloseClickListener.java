/*
 * Dialog button handler that dismisses the dialog, then finishes the proxy activity and turns off
 * the exit animation by passing 0 and 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyCloseClickListener implements DialogInterface.OnClickListener {
    final QlinkProxyActivity activity;

    public ProxyCloseClickListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
