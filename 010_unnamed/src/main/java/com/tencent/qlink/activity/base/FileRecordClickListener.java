/*
 * Handles a click on the file-record entry of a Qlink screen. It logs the click, marks the
 * activity as in a QQ page and hides its screenshot icon. It then reports an action count of one
 * and opens QlinkUIUtil's send-to-PC flow with the activity's app interface and outer activity.
 */
package com.tencent.qlink.activity.base;

import android.view.View;

import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;

public class FileRecordClickListener implements View.OnClickListener {
    final QlinkBaseActivity activity;

    public FileRecordClickListener(QlinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkAppUtil.Log.info(QlinkBaseActivity.getClassName(activity), QlinkAppUtil.Log.MODULE,
                "UI_LOG: click filerecord:");
        activity.setInQQPage(true);
        QlinkBaseActivity.getScreenshotIcon(activity).setVisibility(View.GONE);
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004750", 1);
        QlinkUIUtil.sendFileToPcSimple(activity.appInterface,
                activity.getOutActivity(), true);

    }
}
