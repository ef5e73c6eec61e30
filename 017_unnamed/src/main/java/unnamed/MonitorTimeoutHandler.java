/*
 * Handler that runs the activity's monitor timeout handling for messages whose what is 1, the code
 * MonitorTimerTask sends. Any other code is only passed to the base handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.video.activity.VideoChatActivity;

public class MonitorTimeoutHandler extends Handler {
	public MonitorTimeoutHandler(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                VideoChatActivity.handleMonitorTimeout(activity);
                break;
        }
        super.handleMessage(msg);
    }
	
	final VideoChatActivity activity;
}
