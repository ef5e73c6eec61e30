/*
 * Click handler for the confirm-exit dialog. It first tells the loyal observer that the page is
 * exiting, then closes the wait-timeout dialog. After that it either hands control to the
 * activity's jumpToDefault or finishes the activity, depending on switchingPage.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

/** 请求确认退出时的事件处理 */
public class RecvExitConfirmListener implements DialogInterface.OnClickListener {

    final QlinkRecvPrepareActivity activity;

    public RecvExitConfirmListener(QlinkRecvPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemmlZth0OwBKvJDxPcH62W8PePpxBaii+4t7beAH86/5/oGsHJHHOZnNlbPuMEPTGjEBKdNA9pkO6EzhsAxbjO12MiB8qQHMxgjQ6WU86dHTRgCbEDZhouXXAb338HHOxJ9fQZujwhlqjRgzFQAUkPCSmZnv8xb0knl1VGCWy15fWU+3ctg/NAWfJw/vam0RjsqEuaHwsaKdeGo+DpiCwc3OULlBjNoyis=");
        // The exit notice goes out before any dialog is closed or the activity is left.
        QlinkRecvPrepareActivity.getAppInterfaceForQr(activity).getQlinkLoyalObs().notifyPageExit();
        QlinkRecvPrepareActivity.dismissWaitTimeoutDialogNow(activity);
        // When switchingPage is true, jumpToDefault decides what happens next, and this listener
        // does not call finish on that branch.
        if (activity.switchingPage) {
            activity.jumpToDefault();
        } else {
            activity.finish();
        }
    }
}
