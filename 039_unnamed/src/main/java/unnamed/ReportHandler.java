/*
 * Handler holding a ReportInfoManager and a timestamp, both fixed at construction. A message with
 * what code 2 records a "post report" traffic statistic with that timestamp. Null messages and
 * every other code are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.gamecenter.common.util.ReportInfoManager;
import com.tencent.gamecenter.common.util.TrafficStatistics;

public class ReportHandler extends Handler {

    final ReportInfoManager manager;
    final long timestamp;
    
    public ReportHandler(ReportInfoManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        if (msg == null) {
            return;
        }
        
        switch (msg.what) {
            case 2:  
                TrafficStatistics.record("post report", timestamp, (short)1);
                break;
            default:
                break;
        }
    }
}
