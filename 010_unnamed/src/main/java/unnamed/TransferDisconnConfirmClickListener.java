/*
 * Dialog click handler for the transfer-disconnected dialog. After it dismisses the dialog, send
 * mode starts sending or receiving again, while other modes stop the shared work and open the
 * receive default page.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferDisconnConfirmClickListener implements DialogInterface.OnClickListener {

	final QlinkTransferActivity activity;
	public TransferDisconnConfirmClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		QlinkTransferActivity.invokeDismissTransingDisconn(activity);
		if(QlinkTransferActivity.isSendMode(activity)) {
			QlinkTransferActivity.invokeStartSendOrRecv(activity);
		} else {
			QlinkTransferActivity.appOf(activity).getQlinkLoyalObs().stopWork();
			QlinkTransferActivity.invokeOpenRecvDefault(activity);
		}
	}
}
