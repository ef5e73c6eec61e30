/*
 * Relays file-move events to the transfer activity through its moving-file flag. The flag is set
 * true on each progress report and set false when one move finishes, when all moves finish, or
 * when a move fails.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.settings.FMSettingInterface;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkUtil;

/** 文件移动回调*/
public class MoveFileCallbackImpl implements FMSettingInterface.MoveFileCallback {
    final QlinkTransferActivity activity;

    public MoveFileCallbackImpl(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onMoveProgress(long moved, long total) {
        QlinkTransferActivity.setMovingFile(activity, true);
    }

    @Override
    public void onMoveFinished(String srcPath, String destPath) {
        QlinkTransferActivity.setMovingFile(activity, false);
    }

    @Override
    public void onMoveFinishedAll() {
        QlinkTransferActivity.setMovingFile(activity, false);
    }

    @Override
    public void onMoveFailed(int errorCode) {
        // Error codes 12 and 16 skip the failure toast, but the flag is still cleared below, so a
        // failed move never leaves the activity marked as moving.
        if(12 != errorCode && 16 != errorCode){
            QlinkUtil.showErrorToast(QlinkTransferActivity.appOf(activity), R.string.qlink_transfer_move_failed);
        }

        QlinkTransferActivity.setMovingFile(activity, false);
    }
}
