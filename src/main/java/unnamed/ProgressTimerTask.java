/*
 * A Timer task that runs off the UI thread and posts an update copying the player's current
 * position into the video view's time label and seek bar.
 */
package unnamed;

import android.app.Activity;

import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalVideoFileView;

import java.util.TimerTask;

/** Each second while the video plays: the time and the seek bar follow the player (on the UI thread). */
public class ProgressTimerTask extends TimerTask {
	private final LocalVideoFileView view;

	public ProgressTimerTask(LocalVideoFileView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// With no activity nothing can be posted, so this tick is skipped.
		Activity activity = LocalVideoFileView.getPlaybackActivity(this.view);
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FileViewMusicService service = LocalVideoFileView.getMusicService(view);
				// When the player holds a different file, its position does not belong to this
				// video, so the view is left unchanged.
				if (service == null || !service.isCurrentFile(LocalVideoFileView.getFilePath(view))) {
					return;
				}
				int position = service.getCurrentPosition();
				LocalVideoFileView.getCurrentTimeView(view).setText(LocalVideoFileView.formatTimeOf(view, position));
				LocalVideoFileView.getSeekBar(view).setProgress(position);
			}
		});
	}
}
