/*
 * Dialog button handler that dismisses the dialog and finishes the proxy activity, keeping the
 * default closing animation.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyFinishClickListener implements DialogInterface.OnClickListener {
    final QlinkProxyActivity activity;

    public ProxyFinishClickListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
