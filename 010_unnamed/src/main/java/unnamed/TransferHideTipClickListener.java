/*
 * Hides the transfer page's guide layout with GONE, so it takes no layout space, and reports the
 * click.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class TransferHideTipClickListener implements View.OnClickListener {

	final QlinkTransferActivity activity;
	public TransferHideTipClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		QlinkTransferActivity.getGuideLayout(activity).setVisibility(View.GONE);
		QlinkProxyForQQ.getInstance().reportActionCount("0X8004AF5", 1);
	}
}
