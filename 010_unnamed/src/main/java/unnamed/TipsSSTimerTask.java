/*
 * Runs once when the tips timer fires: it logs, shows the activity's head layout, and sets the
 * activity's tips timer to null so the activity no longer holds this task.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class TipsSSTimerTask implements Runnable {

    final QlinkRecvDefaultActivity activity;

    public TipsSSTimerTask(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.i(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TipsSSTimer running...");
        QlinkRecvDefaultActivity.showHeadLayout(this.activity);
        QlinkRecvDefaultActivity.setTipsTimer(this.activity, null);
    }
}
