/*
 * Click handler passed first to createConfirmDialog for the stop-sending dialog. In order, it
 * reports the click, dismisses the dialog through the activity, stops the shared work and shows
 * the idle state.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

class StopSendConfirmClickListener implements DialogInterface.OnClickListener {
	final TransferStopButtonClickListener owner;
	StopSendConfirmClickListener(TransferStopButtonClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004766", 1);
        QlinkTransferActivity.invokeDismissCancelDialog(owner.activity);
        QlinkTransferActivity.appOf(owner.activity).getQlinkLoyalObs().stopWork();
        QlinkTransferActivity.invokeShowIdle(owner.activity);
	}
}
