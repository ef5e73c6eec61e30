/*
 * Opens a confirmation dialog when the transfer's cancel button is pressed. The dialog is built
 * once, stored on the activity and then shown. While a dialog is stored, further clicks do
 * nothing. Its confirm, negative and dismiss listeners each receive this listener as their
 * argument.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferCancelButtonClickListener implements View.OnClickListener {

	final QlinkTransferActivity activity;
	public TransferCancelButtonClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
    	// The null check keeps repeated taps from stacking dialogs; a new dialog is built only
    	// once the stored reference is null again.
    	if(null ==  QlinkTransferActivity.getTransferStopDialog(activity))
        {
    		QlinkTransferActivity.setTransferStopDialog(activity,DialogUtil.createConfirmDialog(
                    activity,
                    230,
                    activity.getString(R.string.qlink_send_exit_title),
                    activity.getString(R.string.qlink_transfer_cancel_confirm),
                    R.string.qlink_send_exit_cancel,
                    R.string.qlink_send_exit_ok,
                    new CancelConfirmDialogClickListener(this),
                    new CancelConfirmDialogNegativeClickListener(this)
               ));
               // The dismiss listener is attached before show(), so a dismissal by any path
               // reaches it.
               QlinkTransferActivity.getTransferStopDialog(activity).setOnDismissListener(new CancelConfirmDialogDismissListener(this));
               QlinkTransferActivity.getTransferStopDialog(activity).show();
        }
	}
}
