/*
 * Runnable that logs, removes the keep-screen-on flag from the activity window so the display may
 * sleep again, and then clears the activity's stored release task.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkSearchActivity.getLogTag;
import static com.tencent.qlink.activity.QlinkSearchActivity.setScreenOnReleaseTask;

import android.view.WindowManager;

import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.util.QlinkAppUtil.Log;

public class ScreenOnReleaseTask implements Runnable {
    final QlinkSearchActivity activity;
    
    public ScreenOnReleaseTask(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: ReleaseScreenOn Timer running...");
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Nulls the stored task, so the activity no longer holds this finished runnable.
        setScreenOnReleaseTask(activity, null);
    }
}
