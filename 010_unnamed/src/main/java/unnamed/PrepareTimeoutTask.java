/*
 * Runnable for the prepare step's timeout timer. It logs, then hands control to the activity's
 * onTimeout, which decides what a timeout does.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkBasePrepareActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class PrepareTimeoutTask implements Runnable {
    final QlinkBasePrepareActivity activity;

    public PrepareTimeoutTask(QlinkBasePrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        QlinkAppUtil.Log.info(QlinkBasePrepareActivity.getTag(), QlinkAppUtil.Log.DEFAULT_MODULE,
                "UI_LOG: TimeoutTimer running...");
        activity.onTimeout();
    }
}
