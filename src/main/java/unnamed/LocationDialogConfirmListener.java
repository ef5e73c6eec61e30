/*
 * Sends the user to the system location-source settings screen, then dismisses the activity's
 * location dialog if it is still showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * The location dialog's confirm button: opens the system's location settings and closes the dialog
 * (QlinkLbsBaseActivity).
 */
public class LocationDialogConfirmListener implements View.OnClickListener {
    final QlinkLbsBaseActivity activity;

    public LocationDialogConfirmListener(QlinkLbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started without a request code, so returning from settings produces no result callback.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        Dialog dialog = QlinkLbsBaseActivity.getLocationDialog(activity);
        // The dialog may be null or already hidden, so both are checked before dismissing it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
