/*
 * Updates the call time once a second. Each run re-posts itself on the UI's handler with a 1000 ms
 * delay, so it repeats until it is removed from that handler.
 */
package unnamed;

import com.tencent.video.activity.StartVideoChatUI;
import com.tencent.video.activity.VideoChatActivity;

public class VideoTimerRunnable implements Runnable {
	public VideoTimerRunnable(StartVideoChatUI ui) {
		this.ui = ui;
	}
	
	@Override
	public void run() {
        ui.handler.postDelayed(this, 1000);
        ((VideoChatActivity) ui.activityRef.get()).updateCallTime();
    }
	
	final StartVideoChatUI ui;
}
