/*
 * Ties the activity's pre-scan to the app's foreground state and to whether the transfer page is
 * showing. Going to the background, or leaving the transfer page, arms the pre-scan timer. Coming
 * back cancels that timer and starts the pre-scan at once. A bundle with page index 4 hands its
 * file list to the send page, and a count of 1 finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;

import java.util.ArrayList;

public class DefaultLoyalCallback extends QlinkLoyalObs.Cb {
    final QlinkDefaultActivity activity;

    public DefaultLoyalCallback(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onBackground() {
        // Returning early for a finishing activity keeps a timer from being armed against it.
        if (activity.isFinishing()) {
            return;
        }
        QlinkDefaultActivity.startPreScanTimer(activity);
    }

    @Override
    protected void onForeground() {
        if (activity.isFinishing()) {
            return;
        }
        // The pending timer is cancelled first; otherwise PreScanPauseTask could later stop the
        // scan started here.
        QlinkDefaultActivity.cancelPreScanTimer(activity);
        QlinkDefaultActivity.getAppInterface(activity)
                .getQlinkLogicEngine()
                .startPreScan();
    }

    @Override
    protected void onTransPageChanged(boolean isEnterTransPage) {
        if (activity.isFinishing()) {
            return;
        }
        if (isEnterTransPage) {
            // On entering the transfer page, the scan restarts only when the app is not running in
            // the background; otherwise nothing changes.
            if (!QlinkDefaultActivity.getAppInterface(activity)
                    .isBackgroundRuning()) {
                QlinkDefaultActivity.cancelPreScanTimer(activity);
                QlinkDefaultActivity.getAppInterface(activity)
                        .getQlinkLogicEngine()
                        .startPreScan();
            }
        } else {
            QlinkDefaultActivity.startPreScanTimer(activity);
        }
    }

    @Override
    protected void onBundle(Bundle extras) {
        // page index 4 forwards the file list to the send page
        if ((extras != null)
                && (4 == extras.getInt("_PgIndex_",
                -1))) {
            ArrayList<String> paths = extras
                        .getStringArrayList("string_filepaths");
            // -1 is forwarded when the bundle carries no string_from.
            int from = extras.getInt("string_from", -1);
            Intent intent = new Intent(activity,
                        QlinkSendDefaultActivity.class);

            intent.putExtra("string_from", from);
            intent.putExtra("string_filepaths", paths);
            intent.putExtra("_FROM_QLINK_START_",
                        true);
            activity.startActivity(intent);
            // Finishing after startActivity lets the send page replace this one.
            activity.finish();
        }
    }

    @Override
    protected void onCount(int count) {
        // Any other count is ignored.
        if (count == 1) {
            activity.finish();
        }
    }
}
