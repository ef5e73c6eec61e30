/*
 * Runnable posted by StartButtonClickListener that calls hangupCall on the controller for the
 * peer, reaching the activity through the listener's UI reference.
 */
package unnamed;

import com.tencent.video.activity.VideoChatActivity;

class StartVideoRunnable implements Runnable {
	StartVideoRunnable(StartButtonClickListener listener) {
		this.listener = listener;
	}
	
    @Override
    public void run() {
    	((VideoChatActivity) listener.ui.activityRef.get()).videoController.hangupCall(((VideoChatActivity) listener.ui.activityRef.get()).getPeerUin());
    }
    
    final StartButtonClickListener listener;
}
