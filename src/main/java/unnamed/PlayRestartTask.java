package unnamed;

import android.widget.VideoView;

import com.tencent.mobileqq.activity.PTVGuideActivity;

/** Shortly after the video started: a player that did not start (slow devices) is started again. */
public class PlayRestartTask implements Runnable {
	final PTVGuideActivity activity;

	public PlayRestartTask(PTVGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		VideoView video = PTVGuideActivity.getVideoView(activity);
		if (video != null && !video.isPlaying() && !activity.isFinishing())
			video.start();
	}
}
