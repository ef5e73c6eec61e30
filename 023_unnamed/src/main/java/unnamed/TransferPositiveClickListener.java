/*
 * Positive-button handler for the transfer activity's confirm dialog. It clears the activity's
 * reference to that dialog first, so handleConfirm runs with no confirm dialog recorded.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferPositiveClickListener implements DialogInterface.OnClickListener
{
    final QlinkTransferActivity transferActivity;

    public TransferPositiveClickListener(QlinkTransferActivity activity) {
        this.transferActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBubUidkK+6vgB8cLcIMu8+Le23gB/Ov+f6BrByRxzmZzZWz7jBD0xoxASnTQPaZDuhM4bAMW4ztdjIgfKkBzMYI0OllPOnR00YAmxA2YaLl1wG99/BxzsSfX0Gbo8IZaqTG0XsicoNO319Bm6PCGWq+ezuYjgcZr98nD+9qbRGOyoS5ofCxop14aj4OmILBzd6GgNdoDbX3g==");
        QlinkTransferActivity.clearConfirmDialog(transferActivity);
        QlinkTransferActivity.handleConfirm(transferActivity);
    }
}
