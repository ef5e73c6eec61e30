/*
 * Dismiss handler that calls invokeDismissExitDialog on the activity whenever the attached dialog
 * goes away, whether from a button or any other dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

/**
 * 对话框消失事件
 */
public class ClearFilesDismissListener implements DialogInterface.OnDismissListener{

    final QlinkTransferActivity activity;

    public ClearFilesDismissListener(QlinkTransferActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.invokeDismissExitDialog();
    }
}
