/*
 * Opens the file-record page from a base activity. It logs the click, sets the in-QQ-page flag,
 * hides the record tip view with View.GONE (8), reports an action count and then calls
 * QlinkUIUtil.openFileRecord.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;

public class FileRecordClickListener implements View.OnClickListener
{
    final QlinkBaseActivity activity;

    public FileRecordClickListener(QlinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        QlinkAppUtil.Log.info(QlinkBaseActivity.getBaseLogTag(this.activity), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: click filerecord:");
        this.activity.setInQQPage(true);
        QlinkBaseActivity.getRecordTipView(this.activity).setVisibility(8);
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004750", 1);
        // Launches from getCurrentActivity rather than the stored activity.
        QlinkUIUtil.openFileRecord(this.activity.app, this.activity.getCurrentActivity());
    }
}
