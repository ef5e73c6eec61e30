/*
 * Only acts when the activity's message view exists, so a run before that view is built does
 * nothing.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Takes the no-network tip away. */
public class HideNetworkTipRunnable implements Runnable {
	final VideoChatActivity activity;

	public HideNetworkTipRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.msgView != null)
			VideoChatActivity.access$2300(activity, false);
	}
}
