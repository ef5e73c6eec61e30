/*
 * Handles taps on rows of the transfer file list. It reads the message bound to the tapped row's
 * view holder and, only when that message's status is 103, opens the agent activity for that
 * session and waits for its result. Any other status only logs a warning.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.adapter.QlinkTransferFilesAdapter;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlinkAgentActivity;

public class FileItemClickListener implements View.OnClickListener {
    final QlinkTransferActivity activity;

    public FileItemClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhJ2VrENPl5r4P3LTHhRWUUxI9iXvm3mG4+Qp/MrdNg7AwrKV06DjaCf");
        // The view's tag must be a QlinkTransferFilesAdapter.ItemViewHolder. Any other tag type
        // throws ClassCastException, and a null tag throws NullPointerException when its message
        // field is read.
        QlinkMessage fileItem = ((QlinkTransferFilesAdapter.ItemViewHolder) view.getTag()).message;
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: click fileItem.sessionid" + fileItem.getSessionId());
        if (103 == fileItem.getStatus()) {
            Intent intent = new Intent(QlinkTransferActivity.getAppInterface16(this.activity).getApp().getApplicationContext(), QlinkAgentActivity.class);
            intent.putExtra("what", 1);
            intent.putExtra("param.sessionid", fileItem.getSessionId());
            // The result comes back to the activity's onActivityResult under request code 1000,
            // with "what" set to 1 and the session id as extras. The activity flag is set only
            // after the launch call.
            this.activity.startActivityForResult(intent, 1000);
            this.activity.setInQQPage(true);
        } else {
            QlinkAppUtil.Log.warn(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: click fileItem. is not suc. sessionid" + fileItem.getSessionId());
        }
        // The statistics event is reported on every tap, including taps that only logged a
        // warning.
        QlinkProxyForQQ.getInstance().reportEvent("0X800476B", 1);
    }
}
