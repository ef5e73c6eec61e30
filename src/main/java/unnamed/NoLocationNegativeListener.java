package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * The no-location dialog's cancel button: closes the dialog (QlinkLbsBaseActivity). Closing it
 * runs the task that waited for the location check.
 */
public class NoLocationNegativeListener implements View.OnClickListener {
    final QlinkLbsBaseActivity activity;

    public NoLocationNegativeListener(QlinkLbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = QlinkLbsBaseActivity.getNoLocationDialog(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
