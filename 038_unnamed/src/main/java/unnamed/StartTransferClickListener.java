/*
 * Start-transfer button handler. After reporting an action count, it opens the file chooser for
 * the peer when the session manager's connect state is 5; otherwise it hands over to
 * handleStartNotReady.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;

public class StartTransferClickListener implements View.OnClickListener
{
    final QlinkTransferActivity activity;

    public StartTransferClickListener(QlinkTransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004765", 1);

        if (5 == QlinkTransferActivity.getAppForStartClick(activity).getSessionManager().getConnectState())
        {
            // The flag is set before the chooser opens, so if TransferObserver.onRunningBackground
            // runs, it sees the flag and does not schedule the stop timer.
            activity.setInQQPage(true);
            QlinkUIUtil.openFileChooser(QlinkTransferActivity.getAppForFilePicker(activity), activity,
                    QlinkTransferActivity.getPeerUin(activity), 0, false, 0);
            return;
        }

        QlinkTransferActivity.handleStartNotReady(activity);
    }
}
