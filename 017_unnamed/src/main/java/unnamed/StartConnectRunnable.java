/*
 * Runnable that asks the activity's video controller to connect the call with the activity's
 * current peer.
 */
package unnamed;

import com.tencent.video.activity.VideoChatActivity;

public class StartConnectRunnable implements Runnable {
	public StartConnectRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
    	activity.videoController.connectCall(activity.peerUin);
    }
    
    final VideoChatActivity activity;
}
