package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

/**
 * Hides the tips and clears their text once the disappear delay has passed.
 */
public class TipsSSDisappearTask implements Runnable {
    final QlinkRecvDefaultActivity activity;

    public TipsSSDisappearTask(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.i(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: TipsSSDisappearTimer running...");
        QlinkRecvDefaultActivity.setTipsVisible(this.activity, false);
        QlinkRecvDefaultActivity.setTipText(this.activity, null);
    }
}
