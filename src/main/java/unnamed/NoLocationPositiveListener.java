package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * The no-location dialog's confirm button: opens the system's location settings and closes the
 * dialog (QlinkLbsBaseActivity). Closing it runs the task that waited for the location check.
 */
public class NoLocationPositiveListener implements View.OnClickListener {
    final QlinkLbsBaseActivity activity;

    public NoLocationPositiveListener(QlinkLbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        Dialog dialog = QlinkLbsBaseActivity.getNoLocationDialog(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
