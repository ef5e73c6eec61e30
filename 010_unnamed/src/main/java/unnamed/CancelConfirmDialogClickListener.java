/*
 * Click handler passed first to createConfirmDialog by TransferCancelButtonClickListener for the
 * cancel-transfer dialog; it reaches the transfer activity through that owner.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

class CancelConfirmDialogClickListener implements DialogInterface.OnClickListener{

	final TransferCancelButtonClickListener owner;

	CancelConfirmDialogClickListener(TransferCancelButtonClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 上报确定取消点击
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004768", 1);
        // The order is fixed: the dialog is dismissed through the activity, then the shared work
        // stops through the app's observer, then the page shows its idle state.
        QlinkTransferActivity.invokeDismissStop(owner.activity);
        // 这个地方调用取消功能
        QlinkTransferActivity.appOf(owner.activity).getQlinkLoyalObs().stopWork();
        QlinkTransferActivity.invokeShowIdle(owner.activity);
	}

}
