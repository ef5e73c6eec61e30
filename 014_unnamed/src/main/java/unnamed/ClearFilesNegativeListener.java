/*
 * Negative-button handler that only calls invokeDismissExitDialog and does not pause the
 * controller, unlike ClearFilesClickListener, which also pauses it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

/**
 * 对话框取消点击事件
 */
public class ClearFilesNegativeListener implements DialogInterface.OnClickListener{

    final QlinkTransferActivity activity;

    public ClearFilesNegativeListener(QlinkTransferActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.invokeDismissExitDialog();
    }
}
