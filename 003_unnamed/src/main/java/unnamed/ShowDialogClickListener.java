/*
 * Click handler that lazily builds a two-button confirmation dialog, stores it as the activity's
 * pending dialog and shows it. The dialog's positive, negative and dismiss listeners all receive
 * this object and reach the activity through its activity field.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class ShowDialogClickListener implements View.OnClickListener {
    final QlinkTransferActivity activity;

    public ShowDialogClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhLzUKnbGXfhufB0B6Gma4LefmXD/8fLsyogkp1rm3ojPAKkSOceFDoGnivA/P4xVL0=");
        // The null check stops repeated taps from stacking dialogs. A new dialog is built only
        // while the activity holds no pending dialog.
        if (QlinkTransferActivity.getPendingDialog(this.activity) == null) {
            QlinkTransferActivity.setPendingDialog(this.activity, DialogUtil.createCustomDialog(this.activity, 230, this.activity.getString(2131431978), this.activity.getString(2131431937), 2131431939, 2131431938, new DialogPositiveListener(this), new DialogNegativeListener(this)));
            // The dismiss listener is attached before show(), so closing the dialog by any route
            // runs the activity's dismiss helper.
            QlinkTransferActivity.getPendingDialog(this.activity).setOnDismissListener(new DialogDismissListener3(this));
            QlinkTransferActivity.getPendingDialog(this.activity).show();
        }
    }
}
