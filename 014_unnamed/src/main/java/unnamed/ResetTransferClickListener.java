/*
 * Dialog confirm handler that dismisses the stop-transfer dialog first, then pauses the controller
 * and calls invokeNavigateToDefault, matching the package's other confirm handlers.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

/**
 * 对话框确认点击事件
 */
public class ResetTransferClickListener implements DialogInterface.OnClickListener{

    final QlinkTransferActivity activity;

    public ResetTransferClickListener(QlinkTransferActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        //取消对话框
        activity.invokeDismissStopTransferDialog();
        activity.mAppInterface.getController().pause();
        activity.invokeNavigateToDefault();

    }
}
