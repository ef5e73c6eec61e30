/*
 * On click, sets the peer's call state to 0, posts a StartVideoRunnable through the controller,
 * and then starts the call on the activity held by the UI's reference.
 */
package unnamed;

import android.view.View;

import com.tencent.video.activity.StartVideoChatUI;
import com.tencent.video.activity.VideoChatActivity;

public class StartButtonClickListener implements android.view.View.OnClickListener {
	public StartButtonClickListener(StartVideoChatUI ui) {
		this.ui = ui;
	}
	
	@Override
	public void onClick(View v) {
		// The activity is read again from the reference at each use below.
		Runnable r = new StartVideoRunnable(this);
        ((VideoChatActivity) ui.activityRef.get()).videoController.setCallState(((VideoChatActivity) ui.activityRef.get()).getPeerUin(), 0);
        ((VideoChatActivity) ui.activityRef.get()).videoController.postCallback(r);
        ((VideoChatActivity) ui.activityRef.get()).startCall();
	}
	
	final StartVideoChatUI ui;
}
