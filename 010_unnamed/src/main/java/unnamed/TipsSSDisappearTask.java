/*
 * Runs once when the disappear timer fires: it logs, fades the activity's head layout, and sets
 * the activity's disappear timer to null so the activity no longer refers to this task.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class TipsSSDisappearTask implements Runnable {
    final QlinkRecvDefaultActivity activity;

    public TipsSSDisappearTask(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.i(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TipsSSDisappearTimer running...");
        QlinkRecvDefaultActivity.fadeHeadLayout(this.activity, true);
        QlinkRecvDefaultActivity.setDisappearTimer(this.activity, null);
    }
}
