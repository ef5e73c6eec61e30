package unnamed;

import android.view.WindowManager;

import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.util.QlinkAppUtil;

/** Lets the screen turn off again five minutes after the search page kept it on. */
public class ReleaseScreenTask implements Runnable {
    final QlinkSearchActivity activity;

    public ReleaseScreenTask(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.info(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: ReleaseScreenOn Timer running...");
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        QlinkSearchActivity.setReleaseScreenTimer(activity, null);
    }
}
