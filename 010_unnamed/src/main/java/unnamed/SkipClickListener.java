/*
 * Any click only dismisses the interrupt dialog. No files are sent and nothing else changes.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class SkipClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public SkipClickListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QlinkTransferActivity.dismissInterruptDialog(activity);
    }
}
