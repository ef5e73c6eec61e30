/*
 * Clears the activity's transfer records on a dialog click and then refreshes the transfer list.
 * Clearing first lets the refresh show the emptied records.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class ClearClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public ClearClickListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QlinkTransferActivity.clearTransferRecords(activity);
        QlinkTransferActivity.refreshTransferList(activity);
    }
}
