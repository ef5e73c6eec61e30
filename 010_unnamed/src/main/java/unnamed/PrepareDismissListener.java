/*
 * Dismiss listener that clears the prepare activity's stored dialog reference once the dialog goes
 * away, whatever caused the dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.QlinkBasePrepareActivity;

public class PrepareDismissListener implements DialogInterface.OnDismissListener {
    final QlinkBasePrepareActivity activity;

    public PrepareDismissListener(QlinkBasePrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The cast tells the compiler which setDialog overload receives the null.
        QlinkBasePrepareActivity.setDialog(activity, (QQCustomDialog) null);
    }
}
