/*
 * Click handler that swaps the prepare page for QlinkRecvDefaultActivity. It closes the
 * wait-timeout dialog, starts the default receive page with the transition pair the other
 * default-page jumps use, and then finishes. Unlike RecvTransferToDefaultListener, it sends no
 * page-exit notice to the loyal observer.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

public class RecvSwitchToRecvDefaultListener implements DialogInterface.OnClickListener {
    final QlinkRecvPrepareActivity activity;

    public RecvSwitchToRecvDefaultListener(QlinkRecvPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemmlZth0OwBKvJDxPcH62W8PePpxBaii+4t7beAH86/5/oGsHJHHOZnNlbPuMEPTGjEBKdNA9pkO6EzhsAxbjO12MiB8qQHMxgjQ6WU86dHTRgCbEDZhouXXAb338HHOxJ9fQZujwhlqjRgzFQAUkPCSmZnv8xb0knl1VGCWy15fWU+3ctg/NAWfJw/vam0RjsqEuaHwsaKdeGo+DpiCwc3EZ0MjJT6hOM=");
        // The dialog is dismissed while the activity is still alive, before the new page starts
        // and this one finishes.
        QlinkRecvPrepareActivity.dismissWaitTimeoutDialogNow(activity);
        Intent intent = new Intent(activity, QlinkRecvDefaultActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(2131034127, 2131034128);
        activity.finish();
    }
}
