/*
 * Confirm button of the proxy dialog. If any of the three module states reads 5, 2 or 4, it opens
 * the transfer page and sends the files. Otherwise it clears the manager's ready flag and opens
 * the default page.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyConfirmClickListener implements DialogInterface.OnClickListener {
    final QlinkProxyActivity activity;
    public ProxyConfirmClickListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (5 == QlinkProxyActivity.getAppInterface1(activity).getModule().isActive() ||
                2 == QlinkProxyActivity.getAppInterface2(activity).getModule().isActive() ||
                4 == QlinkProxyActivity.getAppInterface3(activity).getModule().isActive()) {
            QlinkProxyActivity.callGotoTransferPage(activity);
            QlinkProxyActivity.callSendFiles(activity);
        }else {
            QlinkProxyActivity.getAppInterface4(activity).getManager().setReady(false);
            QlinkProxyActivity.callGotoDefaultPage(activity);
        }

        // These exit steps run in both cases; passing 0, 0 to overridePendingTransition turns off
        // the closing animation.
        activity.prepareExit();
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
