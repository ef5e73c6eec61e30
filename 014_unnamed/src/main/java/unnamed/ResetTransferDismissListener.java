/*
 * Dismiss handler that calls invokeDismissStopTransferDialog whenever its dialog is dismissed, so
 * that the cleanup also runs when no button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

/**
 * 对话框dismiss事件
 */
public class ResetTransferDismissListener implements DialogInterface.OnDismissListener{

    final QlinkTransferActivity activity;

    public ResetTransferDismissListener(QlinkTransferActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.invokeDismissStopTransferDialog();
    }
}
