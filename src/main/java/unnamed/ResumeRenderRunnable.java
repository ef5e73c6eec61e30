/*
 * Each view is checked on its own, so a missing one doesn't keep the other from being redrawn.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Redraws both views once the video is resumed. */
public class ResumeRenderRunnable implements Runnable {
	final VideoChatActivity activity;

	public ResumeRenderRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.localRender != null)
			activity.localRender.requestRender();
		if (activity.remoteRender != null)
			activity.remoteRender.requestRender();
	}
}
