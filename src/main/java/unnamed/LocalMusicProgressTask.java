/*
 * A timer task that copies the music player's position into the viewer's elapsed-time label and
 * seek bar. It hops onto the activity's UI thread because a TimerTask runs on a timer thread and
 * cannot touch views there.
 */
package unnamed;

import android.app.Activity;
import android.text.format.Time;

import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView;

import java.util.TimerTask;

/** Each second while music plays: the time and the seek bar follow the player (on the UI thread). */
public class LocalMusicProgressTask extends TimerTask {
	private final LocalMusicFileView view;

	public LocalMusicProgressTask(LocalMusicFileView view) {
		this.view = view;
	}

	@Override
	public void run() {
		Activity activity = LocalMusicFileView.accessActivity(this.view);
		// Without an activity there is no UI thread to post to, so this tick is skipped.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FileViewMusicService service = LocalMusicFileView.accessMusicService(view);
				// Skips the update when the service is playing a different file, so another
				// track's position never shows in this viewer.
				if (service == null || !service.isCurrentFile(LocalMusicFileView.accessFilePath(view))) {
					return;
				}
				int position = service.getCurrentPosition();
				Time time = new Time();
				// The position is read as milliseconds; for example, 83000 formats as 01:23.
				time.set(position);
				LocalMusicFileView.accessCurrentTimeTextView(view).setText(time.format("%M:%S"));
				LocalMusicFileView.accessSeekBar(view).setProgress(position);
			}
		});
	}
}
