package unnamed;

import android.widget.VideoView;

import com.tencent.mobileqq.activity.PTVGuideActivity;

/** Stops the guide's video and lets its player go, off the UI thread; the view is taken when the task is made. */
public class ReleaseVideoTask implements Runnable {
	final VideoView videoView;

	public ReleaseVideoTask(PTVGuideActivity activity) {
		this.videoView = PTVGuideActivity.getVideoView(activity);
	}

	@Override
	public void run() {
		if (videoView != null)
			videoView.stopPlayback();
	}
}
