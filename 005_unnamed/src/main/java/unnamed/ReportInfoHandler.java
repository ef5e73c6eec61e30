/*
 * Handler owned by a ReportInfoManager that records "post report" traffic statistics with its
 * stored start time when it gets message what 2. The manager reference is not read here.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.gamecenter.common.util.ReportInfoManager;
import com.tencent.gamecenter.common.util.TrafficStatistics;

public class ReportInfoHandler extends Handler {
	final ReportInfoManager manager;
	final long startTime;

    public ReportInfoHandler(ReportInfoManager manager, long startTime) {
    	this.manager = manager;
        this.startTime = startTime;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The null check guards the switch, and unknown what values fall through silently.
        if (msg != null) {
            switch (msg.what) {

            case 2:
                TrafficStatistics.record("post report", startTime, (short) 1);
                break;
            }
        }
    }
    
}
