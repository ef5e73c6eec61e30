/*
 * Dialog button handler that only closes the exit dialog. Unlike RecvExitClickListener, it neither
 * resets the loyal observer nor goes back to the default view.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RecvExitSimpleClickListener implements DialogInterface.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public RecvExitSimpleClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgaHfVLNk9g75OaPoZzyU7TkphFyDnZBFmzK/Neon+95JAlxevHcFBu8NkpoJ9bibmMwhtLOr5jiJn2x3X0QD27l0uVULCTeVLkNvGGjyW/A2GZpot70E8neSmZnv8xb0kmAnwMd+etbecXS0vyThCpNfX0Gbo8IZar57O5iOBxmv3ycP72ptEY7KhLmh8LGinXhqPg6YgsHNzlC5QYzaMor");
        // The dialog argument is not used; the dialog is closed through the activity's
        // callDismissExitDialog helper.
        QlinkRecvDefaultActivity.callDismissExitDialog(this.activity);
    }
}
