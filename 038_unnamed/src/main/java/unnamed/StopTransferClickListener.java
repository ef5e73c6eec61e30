/*
 * Stop button handler that ends transfer at once, with no confirmation and regardless of the
 * transferring count. It reports an action count, stops the logic engine and finishes via
 * finishAfterStop.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class StopTransferClickListener implements View.OnClickListener
{
    final QlinkTransferActivity activity;

    public StopTransferClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004769", 1);
        QlinkTransferActivity.getAppForStopClick(this.activity).getLogicEngine().stop();
        QlinkTransferActivity.finishAfterStop(this.activity);
    }
}
