/*
 * Click handler for the file-record entry. It logs the click, calls setInQQPage with true and
 * reports an action count. It then opens the send-to-PC flow through QlinkUIUtil, using the app
 * interface and the activity's outer activity.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;

public class FileRecordClickListener implements View.OnClickListener {
    final QlinkDefaultActivity activity;

    public FileRecordClickListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        QlinkAppUtil.Log.info(QlinkDefaultActivity.getTag(), QlinkAppUtil.Log.DEFAULT_MODULE,
                "UI_LOG: click filerecord:");
        // The flag is set before the flow starts, so it is already in place when the new page
        // takes over.
        QlinkDefaultActivity.setInQQPage(activity, true);

        QlinkProxyForQQ.getInstance().reportActionCount("0X8004750", 1);

        QlinkUIUtil.sendFileToPcSimple(QlinkDefaultActivity.getAppInterface(activity),
                activity.getOutActivity(), true);
    }
}
