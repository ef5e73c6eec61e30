package unnamed;

import android.app.Activity;

import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView;

import java.util.Locale;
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
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FileViewMusicService service = LocalMusicFileView.accessMusicService(view);
				if (service == null || !service.isCurrentFile(LocalMusicFileView.accessFilePath(view))) {
					return;
				}
				int position = service.getCurrentPosition();
				LocalMusicFileView.accessCurrentTimeTextView(view).setText(String.format(Locale.US, "%02d:%02d", position / 60000, position / 1000 % 60));
				LocalMusicFileView.accessSeekBar(view).setProgress(position);
			}
		});
	}
}
