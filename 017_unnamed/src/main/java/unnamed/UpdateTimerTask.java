/*
 * Timer task that sends an empty message with what 0 to the activity's update handler, which moves
 * the update onto that handler's looper.
 */
package unnamed;

import com.tencent.video.activity.VideoChatActivity;

import java.util.TimerTask;

public class UpdateTimerTask extends TimerTask {
	public UpdateTimerTask(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		VideoChatActivity.getUpdateHandler(activity).sendEmptyMessage(0);
	}
	
	final VideoChatActivity activity;
}
