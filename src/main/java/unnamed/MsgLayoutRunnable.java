/*
 * Makes the same call MsgHandler makes with true; keeping the flag lets a show or a hide be posted
 * to run later.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Fades the message box in or out. */
public class MsgLayoutRunnable implements Runnable {
	final VideoChatActivity activity;
	final boolean show;

	public MsgLayoutRunnable(VideoChatActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void run() {
		VideoChatActivity.access$2300(activity, show);
	}
}
