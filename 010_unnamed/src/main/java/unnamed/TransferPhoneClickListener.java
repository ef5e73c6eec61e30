/*
 * Keeps the screen on and starts sending files to the peer, with the mode value chosen from the
 * shared work state.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;

public class TransferPhoneClickListener implements View.OnClickListener {

	final QlinkTransferActivity activity;

	public TransferPhoneClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setKeepScreenFlag(true);
		// Work states flagged mForIphone pass 333 and all others pass 666; the two calls are
		// otherwise identical, and the click is reported either way.
		if(QlinkTransferActivity.appOf(activity).getQlinkLoyalObs().getWorkState().mForIphone) {
			QlinkUIUtil.sendFileToPc(QlinkTransferActivity.appOf(activity), activity, QlinkTransferActivity.getPeerUin(activity), 333,false,0);
		} else {
			QlinkUIUtil.sendFileToPc(QlinkTransferActivity.appOf(activity), activity, QlinkTransferActivity.getPeerUin(activity), 666,false,0);
		}
		QlinkProxyForQQ.getInstance().reportActionCount("0X800566A", 1);
	}
}
