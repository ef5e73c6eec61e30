/*
 * Click listener for the confirm dialog of QlinkTransferActivity. Whichever button is pressed, it
 * logs, clears the activity's confirm dialog and then runs handleConfirm. The which argument is
 * never read, so every button of the dialog takes the same path.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferDialogClickListener2 implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public TransferDialogClickListener2(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBubUidkK+6vgB8cLcIMu8+Le23gB/Ov+f6BrByRxzmZzZWz7jBD0xoxASnTQPaZDuhM4bAMW4ztdjIgfKkBzMYI0OllPOnR00YAmxA2YaLl1wG99/BxzsSfX0Gbo8IZaqTG0XsicoNO319Bm6PCGWq+ezuYjgcZr98nD+9qbRGOyoS5ofCxop14aj4OmILBzd6GgNdoDbX3g==");
        // The clear comes first, so handleConfirm runs after the confirm dialog has already been
        // cleared.
        QlinkTransferActivity.clearConfirmDialog(this.activity);
        QlinkTransferActivity.handleConfirm(this.activity);
    }
}
