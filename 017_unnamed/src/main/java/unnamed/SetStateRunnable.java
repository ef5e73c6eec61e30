/*
 * Stores a call time and state on the activity and shows the extra UI. Without that UI, it
 * forwards the time and state to the controller, or it finishes the activity when no controller
 * exists either.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;
import com.tencent.video.activity.VideoChatActivity;

public class SetStateRunnable implements Runnable {
	public SetStateRunnable(VideoChatActivity activity, long time, int state) {
		this.activity = activity;
		this.time = time;
		this.state = state;
	}
	
	public void run() {
		activity.callTime = time;
		activity.callState = state;
		if (activity.extraUi != null) {
			activity.extraUi.show();
        } else {
        	QLog.d("VideoChatActivity", "mExtraUI == null");
            
            if (activity.videoController != null) {
                activity.videoController.setCallState(activity.callTime, activity.callState);
            } else {
            	activity.finish();
            }
        }
	}
	
	final VideoChatActivity activity;
	final int state;
	final long time;
}
