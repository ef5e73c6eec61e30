/*
 * Relays connection callbacks to the default activity. Pauses and non-contact states start the
 * pre-scan pause timer. Resumes and a contact state with an inactive interface cancel the timer
 * and refresh the module. An incoming bundle for page index 1 updates the source and file paths.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;

public class LoyaltyCallback extends QlinkLoyalObs.Cb {
    final QlinkDefaultActivity activity;

    public LoyaltyCallback(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPaused() {
        // Every callback except onReceiveBundle does nothing once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        } else {
            QlinkDefaultActivity.callStartPreScanPauseTimer(activity);
            return;
        }
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        // Bundles without _PgIndex_ read as -1 and are ignored. A missing string_from is stored as
        // -1, and missing paths as null, before the auto-show check runs.
        if (bundle != null && 1 == bundle.getInt("_PgIndex_", -1)) {
            QlinkDefaultActivity.setFromSource(activity, bundle.getInt("string_from", -1));
            QlinkDefaultActivity.setFilePaths(activity, bundle.getStringArrayList("string_filepaths"));
            QlinkDefaultActivity.callAutoShowIfNeeded(activity);
        }
    }

    @Override
    protected void onStateChanged(boolean isContact) {
        if (activity.isFinishing()) {
            return;
        }
        if (isContact) {
            if (!QlinkDefaultActivity.getAppInterface8(activity).isActive()) {
                QlinkDefaultActivity.callCancelPreScanPauseTimer(activity);
                QlinkDefaultActivity.getAppInterface9(activity).getModule().refresh();
            }
        }else {
            QlinkDefaultActivity.callStartPreScanPauseTimer(activity);
        }
    }

    @Override
    protected void onResumed() {
        if (activity.isFinishing()) {
            return;
        }
        QlinkDefaultActivity.callCancelPreScanPauseTimer(activity);
        QlinkDefaultActivity.getAppInterface7(activity).getModule().refresh();
    }
}
