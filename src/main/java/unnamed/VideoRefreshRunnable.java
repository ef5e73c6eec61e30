package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Shows or hides the panel that stands for the peer's video while it is being refreshed. */
public class VideoRefreshRunnable implements Runnable {
	final VideoChatActivity activity;
	final boolean isShow;

	public VideoRefreshRunnable(VideoChatActivity activity, boolean isShow) {
		this.activity = activity;
		this.isShow = isShow;
	}

	@Override
	public void run() {
		VideoChatActivity.access$300(activity, isShow);
	}
}
