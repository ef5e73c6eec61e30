/*
 * Reacts to a tap on a transferred-file row. The row's view tag carries the adapter's view holder,
 * whose message decides whether to open the file page through QlinkAgentActivity or only log a
 * warning. Either way, an action count is reported afterwards.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.adapter.QlinkTransferFilesAdapter;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlinkAgentActivity;

public class FileItemClickListener implements View.OnClickListener
{
    final QlinkTransferActivity activity;

    public FileItemClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        // Assumes every clickable row has an ItemViewHolder set as its tag; any other tag throws
        // ClassCastException.
        QlinkTransferFilesAdapter.ItemViewHolder localItemViewHolder = (QlinkTransferFilesAdapter.ItemViewHolder)paramView.getTag();
        QlinkMessage localMessage = localItemViewHolder.message;
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: click fileItem.sessionid" + localMessage.getSessionId());
        // Only message status 103 launches the agent activity; every other status falls through to
        // the warning.
        if (103 == localMessage.getStatus())
        {
            Intent localIntent = new Intent(QlinkTransferActivity.getAppForFileItemClick(this.activity).getApplication().getApplicationContext(), QlinkAgentActivity.class);
            localIntent.putExtra("what", 1);
            localIntent.putExtra("param.sessionid", localMessage.getSessionId());
            // Request code 1000 lets the activity match the result. The in-QQ-page flag set next
            // is checked by TransferObserver.onRunningBackground before it schedules the stop
            // timer.
            this.activity.startActivityForResult(localIntent, 1000);
            this.activity.setInQQPage(true);
        }
        else
        {
            QlinkAppUtil.Log.warn(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL,
                    "UI_LOG: click fileItem. is not suc. sessionid" + localMessage.getSessionId());
        }
        QlinkProxyForQQ.getInstance().reportActionCount("0X800476B", 1);
    }
}
