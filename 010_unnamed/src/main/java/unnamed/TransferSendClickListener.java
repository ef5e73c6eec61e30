/*
 * Send button on the transfer page: it reports the click, then either shows the send-more dialog
 * or starts sending straight away.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;

public class TransferSendClickListener implements View.OnClickListener {
	
	final QlinkTransferActivity activity;
	public TransferSendClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004765", 1);
        // Processor statuses 5, 2 and 4 send directly with mode 0 and keep the screen on; any
        // other status, such as 3, shows the send-more dialog instead.
        if(5 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus() 
				&& 2 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
				&& 4 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()) {
			QlinkTransferActivity.invokeShowSendMore(activity);
		} else {
			activity.setKeepScreenFlag(true);
			QlinkUIUtil.sendFileToPc(QlinkTransferActivity.appOf(activity), activity, QlinkTransferActivity.getPeerUin(activity), 0,false,0);
		}
	}
}
