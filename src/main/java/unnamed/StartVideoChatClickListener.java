package unnamed;

import android.view.View;

import com.tencent.av.activity.StartVideoChatUI;
import com.tencent.av.activity.VideoChatActivity;

/** The start screen's cancel button: the call is closed before the peer answers. */
public class StartVideoChatClickListener implements View.OnClickListener {
	final StartVideoChatUI ui;

	public StartVideoChatClickListener(StartVideoChatUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		VideoChatActivity activity = ui.activityRef.get();
		if (activity == null)
			return;
		if (activity.videoController != null)
			activity.videoController.closeVideo(activity.uin, 1);
		activity.cancelCallSound();
		ui.finishActivity();
	}
}
