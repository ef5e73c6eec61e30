/*
 * Move-file callback for the transfer activity. Each of the four outcomes (completed, path moved,
 * cancelled and failed) clears the activity's file-moving flag, so the flag is reset however the
 * move ends. Only failure adds user feedback: a toast shown from the activity's app context.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.filemanager.settings.FMSettingInterface;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkUtil;

public class TransferFileCallback implements FMSettingInterface.MoveFileCallback
{
    final QlinkTransferActivity transferActivity;

    public TransferFileCallback(QlinkTransferActivity activity) {
        this.transferActivity = activity;
    }

    public void onMoveCompleted(long movedBytes, long totalBytes)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5KsizwknfgkdLoFt/4zgiWq33pVuq94OvvLYzNh3QC+ES26r5QI2qa0s30GnMNqvLL3lde7grCxWU/I9ghd5Y94hHmt2b6mXjyiNbfgNyKh4JZgXd2aLqYA==");
        // movedBytes and totalBytes are ignored; only the flag changes.
        QlinkTransferActivity.setFileMoving(transferActivity, false);
    }

    public void onPathMoved(String fromPath, String toPath)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5KsizwknfgkdLoFt/4zgiWq33pVuq94OvvLYzNh3QC+ES26r5QI2qa0s30GnMNqvLL3lde7grCxWU/I9ghd5Y97/vzMcvrcl8o0mF2H6o6aJGvFDFNgdz6w==");
        // The flag is cleared on each path callback as well, not only on completion.
        QlinkTransferActivity.setFileMoving(transferActivity, false);
    }

    public void onMoveCanceled()
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5KsizwknfgkdLoFt/4zgiWq33pVuq94OvvLYzNh3QC+ES26r5QI2qa0s30GnMNqvLL3lde7grCxWU/I9ghd5Y92LaTwzxkoVHPoWrSWuEdxM=");

        QlinkTransferActivity.setFileMoving(transferActivity, false);
    }

    public void onMoveFailed(int errorCode)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5KsizwknfgkdLoFt/4zgiWq33pVuq94OvvLYzNh3QC+ES26r5QI2qa0s30GnMNqvLL3lde7grCxWU/I9ghd5Y964Eb6n8ZI6Ew/6wXnhkTCA=");
        // Error codes 12 and 16 skip the toast but still clear the flag; e.g. code 5 shows the
        // toast and code 16 does not.
        if (!(12 == errorCode || 16 == errorCode))
        {
            QlinkUtil.showToast(QlinkTransferActivity.getAppContext(transferActivity), 2131366355);
        }
        // Placed after the branch so the flag is reset whether or not a toast was shown.
        QlinkTransferActivity.setFileMoving(transferActivity, false);
    }
}
