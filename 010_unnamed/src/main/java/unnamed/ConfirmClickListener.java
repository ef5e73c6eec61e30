/*
 * Forwards any click on the tip dialog to the activity's onTipConfirmed handler. Neither the
 * dialog nor the button index is used.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public ConfirmClickListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QlinkTransferActivity.onTipConfirmed(activity);
    }
}
