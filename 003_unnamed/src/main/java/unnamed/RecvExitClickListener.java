/*
 * Dialog button handler that confirms leaving. It closes the exit dialog, resets the loyal
 * observer held by the app interface, and returns the activity to its default view, in that order.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RecvExitClickListener implements DialogInterface.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public RecvExitClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgaHfVLNk9g75OaPoZzyU7TkphFyDnZBFmzK/Neon+95JAlxevHcFBu8NkpoJ9bibmMwhtLOr5jiJn2x3X0QD27l0uVULCTeVLkNvGGjyW/A2GZpot70E8neSmZnv8xb0kmAnwMd+etbecXS0vyThCpNfX0Gbo8IZar57O5iOBxmv3ycP72ptEY7KhLmh8LGinXhqPg6YgsHNxGdDIyU+oTj");
        QlinkRecvDefaultActivity.callDismissExitDialog(this.activity);
        // The reset runs after the dialog is closed and before callGoToDefault, so the default
        // view is entered with the observer state already cleared.
        QlinkRecvDefaultActivity.getAppInterface(this.activity).getQlinkLoyalObs().reset();
        QlinkRecvDefaultActivity.callGoToDefault(this.activity);
    }
}
