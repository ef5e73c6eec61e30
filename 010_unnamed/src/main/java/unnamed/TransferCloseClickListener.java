/*
 * Close-button handler that calls the activity's send-or-default routine, the same routine the
 * primary button runs when it shows its idle text.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferCloseClickListener implements View.OnClickListener {

	final QlinkTransferActivity activity;
	public TransferCloseClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			QlinkTransferActivity.invokeSendOrDefault(activity);
	}
}
