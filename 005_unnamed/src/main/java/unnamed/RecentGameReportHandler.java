/*
 * Handler that records traffic statistics under "post report" with the start time it was built
 * with when it gets message what 2. It ignores any other message after the base handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.common.util.TrafficStatistics;

public class RecentGameReportHandler extends Handler {
	final RecentGameListActivity activity;
	final long startTime;

    public RecentGameReportHandler(RecentGameListActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Guards the switch against a null message; the base handleMessage has already run by this
        // point.
        if (msg != null) {
            switch (msg.what) {
                case 2:
                    TrafficStatistics.record("post report", startTime, (short) 1);
                    break;
            }
        }
	}

}
