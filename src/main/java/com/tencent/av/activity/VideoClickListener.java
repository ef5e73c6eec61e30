package com.tencent.av.activity;

import android.view.View;

import com.tencent.mobileqq.R;

/**
 * Clicks on the video screen: the small view swaps places with the main one, the menu closes its
 * sheet, and a click elsewhere shows or hides the call controls.
 */
public class VideoClickListener implements View.OnClickListener {
	final VideoChatActivity activity;

	public VideoClickListener(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.small_window_root) {
			if (activity.localRender == null || activity.remoteRender == null)
				return;
			activity.isLocalMain = !activity.isLocalMain;
			if (activity.isLocalMain)
				VideoChatActivity.access$900(activity, activity.localRender, activity.remoteRender);
			else
				VideoChatActivity.access$900(activity, activity.remoteRender, activity.localRender);
			activity.refreshViewLayout();
		} else if (VideoChatActivity.access$800(activity)) {
			activity.dismissMenuSheet();
		} else if (activity.chatUi != null) {
			activity.chatUi.toggleControls();
			if (activity.chatUi.isControlsVisible())
				activity.startHintTimer();
		}
	}
}
