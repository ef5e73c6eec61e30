/*
 * Handler that logs the activity's current monitor value and passes it to the extra UI for
 * display, if one exists. The message content itself is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qphone.base.util.QLog;
import com.tencent.video.activity.VideoChatActivity;

public class MonitorHandler extends Handler {
	public MonitorHandler(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		QLog.d("VideoChatActivity", "mMonitorMessage = " + VideoChatActivity.getMonitorValue(activity));
	     if (activity.extraUi != null) {
	         activity.extraUi.updateMonitor(VideoChatActivity.getMonitorValue(activity));
	     }
	}
	
	final VideoChatActivity activity;
}
