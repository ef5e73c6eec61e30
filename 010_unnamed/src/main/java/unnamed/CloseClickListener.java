/*
 * Click handler that dismisses the activity's permission dialog, when there is one, and then
 * finishes the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkDefaultActivity;

public class CloseClickListener implements View.OnClickListener {
    final QlinkDefaultActivity activity;

    public CloseClickListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so that it is not left attached to the window of a
        // finishing activity.
        if (QlinkDefaultActivity.getPermissionDialog(activity) != null) {
            QlinkDefaultActivity.getPermissionDialog(activity).dismiss();
        }
        activity.finish();
    }
}
