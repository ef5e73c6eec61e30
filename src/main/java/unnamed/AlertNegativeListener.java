package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * The GPS alert's cancel button: closes the alert (QlinkLbsBaseActivity). Closing it runs the task
 * that waited for the location check.
 */
public class AlertNegativeListener implements View.OnClickListener {
    final QlinkLbsBaseActivity activity;

    public AlertNegativeListener(QlinkLbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = QlinkLbsBaseActivity.getGpsAlertDialog(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
