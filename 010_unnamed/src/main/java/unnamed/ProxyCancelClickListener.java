/*
 * Dialog button handler that dismisses the dialog and finishes the proxy activity with no exit
 * animation.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyCancelClickListener implements DialogInterface.OnClickListener {
    final QlinkProxyActivity activity;

    public ProxyCancelClickListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        // overridePendingTransition must come right after finish to apply; 0 and 0 mean no
        // animation.
        activity.overridePendingTransition(0, 0);
    }
}
