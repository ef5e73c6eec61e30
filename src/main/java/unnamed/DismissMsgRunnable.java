/*
 * Runs one call on the VideoChatActivity it holds, passing false, whenever the runnable is posted
 * and run.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Hides the message box. */
public class DismissMsgRunnable implements Runnable {
	final VideoChatActivity activity;

	public DismissMsgRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		VideoChatActivity.access$2300(activity, false);
	}
}
