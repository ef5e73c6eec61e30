/*
 * Dialog button handler that dismisses the send-fail dialog through the transfer activity for any
 * button; the dialog argument and the button index are both ignored.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkTransferActivity.invokeDismissSendFailDialog;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferCloseClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;
    
    public TransferCloseClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		invokeDismissSendFailDialog(activity);
	}
}
