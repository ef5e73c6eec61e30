package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Follows the peer turning its video on or off. */
public class RemoteStateRunnable implements Runnable {
	final VideoChatActivity activity;

	public RemoteStateRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The peer turned its video on or off.
		VideoChatActivity.access$300(activity, !activity.isRemoteVideo);
	}
}
