/*
 * Timer task that, on each run, sends a message with what 1 to the activity's monitor handler,
 * which moves the work from the timer thread to that handler's looper.
 */
package unnamed;

import android.os.Message;

import com.tencent.video.activity.VideoChatActivity;

import java.util.TimerTask;

public class MonitorTimerTask extends TimerTask {
	public MonitorTimerTask(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
        msg.what = 1;
        VideoChatActivity.getMonitorHandler(activity).sendMessage(msg);
	}
	
	final VideoChatActivity activity;
}
