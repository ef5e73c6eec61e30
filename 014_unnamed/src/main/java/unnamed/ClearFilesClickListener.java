/*
 * Dialog confirm handler that dismisses the activity's exit dialog, pauses the transfer controller
 * and then calls invokeNavigateToDefault, in that order.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

/**
 * 对话框确认点击事件
 *
 */
public class ClearFilesClickListener implements DialogInterface.OnClickListener{

    final QlinkTransferActivity activity;

    public ClearFilesClickListener(QlinkTransferActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.invokeDismissExitDialog();

        activity.mAppInterface.getController().pause();
        activity.invokeNavigateToDefault();
    }
}
