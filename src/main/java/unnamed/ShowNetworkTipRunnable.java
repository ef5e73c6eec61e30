/*
 * Shows the no-network text in the video chat's message view, after first placing that view at the
 * saved position. Nothing happens while the message view is absent.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.av.activity.VideoChatActivity;

/** Tells in the message box that there is no network. */
public class ShowNetworkTipRunnable implements Runnable {
	final VideoChatActivity activity;

	public ShowNetworkTipRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.msgView == null)
			return;
		activity.layoutMsgView(activity.savedPosition);
		activity.msgView.setText(R.string.no_network);
		VideoChatActivity.access$2300(activity, true);
	}
}
