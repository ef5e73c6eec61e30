/*
 * Dialog button handler that only dismisses the dialog passed to onClick, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

/**
 * 点击后关闭对话框
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    final QlinkTransferActivity activity;

    public DismissClickListener(QlinkTransferActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
