package unnamed;

import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.util.QlinkAppUtil;

/**
 * Posted by the search page 20 s after it went to the background: the search stops and the page
 * shows the time-out state; a user still choosing files gets the pause dialog on return.
 */
public class PauseTimerTask implements Runnable {
    final QlinkSearchActivity activity;

    public PauseTimerTask(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.info(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: SearchPauseTimer running...");
        QlinkSearchActivity.setPauseTimer(activity, null);
        if (QlinkSearchActivity.isPausedForResult(activity)) {
            QlinkSearchActivity.setPauseOnSelecting(activity, true);
        }
        QlinkSearchActivity.invokeStopSearchAnim(activity);
        QlinkSearchActivity.invokeStopSearch(activity, false);
        QlinkSearchActivity.invokeRemoveAllContacts(activity);
        QlinkSearchActivity.invokeChangeSearchState(activity, 5, null);
    }
}
