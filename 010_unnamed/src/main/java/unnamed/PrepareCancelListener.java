/*
 * Dialog button handler that only closes the prepare activity's dialog through dismissDialog; the
 * activity keeps running.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkBasePrepareActivity;

public class PrepareCancelListener implements DialogInterface.OnClickListener {
    final QlinkBasePrepareActivity activity;

    public PrepareCancelListener(QlinkBasePrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.dismissDialog();
    }
}
