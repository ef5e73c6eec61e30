/*
 * Click handler that reports an action count, takes the keep lock from QlinkLoyalObs and opens the
 * file selector with request code 222.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class SendFileClickListener implements View.OnClickListener {
    final QlinkDefaultActivity activity;

    public SendFileClickListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004751", 1);
        // The lock is taken before the selector covers this activity.
        QlinkDefaultActivity.getAppInterface(activity)
                .getQlinkLoyalObs()
                .acquireKeepLock();

        // The chosen files come back to the activity's onActivityResult with request code 222.
        FileManagerUtil.startFileSelector(activity, null, 222,
                false, 2);
    }
}
