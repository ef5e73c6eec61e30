package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Lays out the main and the small video view on the UI thread. */
public class UpdateVideoViewsRunnable implements Runnable {
	final VideoChatActivity activity;
	final boolean needAnimation;

	public UpdateVideoViewsRunnable(VideoChatActivity activity, boolean needAnimation) {
		this.activity = activity;
		this.needAnimation = needAnimation;
	}

	@Override
	public void run() {
		// The main view takes the whole window and the small one goes to its corner, sliding there
		// when asked to animate.
		activity.showSmallViewLayout();
		if (needAnimation)
			activity.animateSmallViewToCorner(activity.defaultCorner);
		else
			activity.moveSmallViewToCorner(true);
		if (activity.isLocalMain)
			VideoChatActivity.access$100(activity, false);
		else
			VideoChatActivity.access$400(activity, false);
	}
}
