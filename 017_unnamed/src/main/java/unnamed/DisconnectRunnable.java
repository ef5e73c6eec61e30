/*
 * Runnable that asks the activity's video controller to disconnect the call with the activity's
 * current peer.
 */
package unnamed;

import com.tencent.video.activity.VideoChatActivity;

public class DisconnectRunnable implements Runnable {
	public DisconnectRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
    	activity.videoController.disconnectCall(activity.peerUin);
    }
    
    final VideoChatActivity activity;
}
