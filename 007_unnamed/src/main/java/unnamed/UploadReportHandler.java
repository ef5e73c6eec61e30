package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.common.util.TrafficStatistics;
import com.tencent.gamecenter.common.util.TrafficStatistics.StatType;

/**
 * Handler that records the upload size given at construction as upload traffic whenever it
 * receives message 2.
 */
public class UploadReportHandler extends Handler {
  final RecentGameListActivity activity;
  final long uploadBytes;
  
  public UploadReportHandler(RecentGameListActivity activity, long uploadBytes) {
    this.activity = activity;
    this.uploadBytes = uploadBytes;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Null messages and other codes are ignored; the byte count is fixed, so each message 2
    // reports the same amount.
    if (msg != null) {
      switch (msg.what) {
        case 2: {
          TrafficStatistics.sendAppDataIncerment("post report", uploadBytes, StatType.UPLOAD);
          break;
        }
        default:
          break;
      }
    }
  }
}
