/*
 * Callback for a file move started from QlinkTransferActivity. Each of the four outcomes, stopped,
 * completed, canceled and failed, logs and then sets the activity's moving-files flag back to
 * false. Whatever ends the move, the flag therefore does not stay set. Only the failure path does
 * more, and it may show a toast before clearing the flag.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.filemanager.settings.FMSettingInterface;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkUtil;

/**移动文件回调*/
public class TransferMoveFileCallback implements FMSettingInterface.MoveFileCallback {
    final QlinkTransferActivity activity;

    public TransferMoveFileCallback(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoveStopped(long size, long available) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5KsizwknfgkdLoFt/4zgiWq33pVuq94OvvLYzNh3QC+ES26r5QI2qa0s30GnMNqvLL3lde7grCxWU/I9ghd5Y94hHmt2b6mXjyiNbfgNyKh4JZgXd2aLqYA==");
        // The size and available arguments are not read, so a stop only ends the moving state.
        QlinkTransferActivity.setMovingFiles(this.activity, false);
    }

    @Override
    public void onMoveCompleted(String oldPath, String newPath) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5KsizwknfgkdLoFt/4zgiWq33pVuq94OvvLYzNh3QC+ES26r5QI2qa0s30GnMNqvLL3lde7grCxWU/I9ghd5Y97/vzMcvrcl8o0mF2H6o6aJGvFDFNgdz6w==");
        // The old and new paths are not used here, so completion only ends the moving state.
        QlinkTransferActivity.setMovingFiles(this.activity, false);
    }

    @Override
    public void onMoveCanceled() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5KsizwknfgkdLoFt/4zgiWq33pVuq94OvvLYzNh3QC+ES26r5QI2qa0s30GnMNqvLL3lde7grCxWU/I9ghd5Y92LaTwzxkoVHPoWrSWuEdxM=");
        QlinkTransferActivity.setMovingFiles(this.activity, false);
    }

    @Override
    public void onMoveFailed(int errorCode) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5KsizwknfgkdLoFt/4zgiWq33pVuq94OvvLYzNh3QC+ES26r5QI2qa0s30GnMNqvLL3lde7grCxWU/I9ghd5Y964Eb6n8ZI6Ew/6wXnhkTCA=");
        // error codes 12 and 16 get no toast
        if(12 != errorCode && 16 != errorCode) {
            // The toast shows string resource 2131432014 through the activity's app interface.
            QlinkUtil.showToast(QlinkTransferActivity.getAppInterface(this.activity), 2131432014);
        }

        // This runs after the toast check, so the flag is cleared for codes 12 and 16 as well.
        QlinkTransferActivity.setMovingFiles(this.activity, false);
    }
}
