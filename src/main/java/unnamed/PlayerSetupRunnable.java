package unnamed;

import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView$IGetTotalTime;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalVideoFileView;

/**
 * Once the video's view is laid out: the video is loaded onto its surface, and its length sets the
 * total time and the seek bar's range.
 */
public class PlayerSetupRunnable implements Runnable {
	private final LocalVideoFileView view;

	public PlayerSetupRunnable(LocalVideoFileView view) {
		this.view = view;
	}

	@Override
	public void run() {
		final FileViewMusicService service = LocalVideoFileView.getMusicService(this.view);
		if (service == null) {
			return;
		}
		LocalVideoFileView.startVideoSurfaceOf(this.view);
		service.getTotalTime(LocalVideoFileView.getFilePath(this.view), new LocalMusicFileView$IGetTotalTime() {
			@Override
			public void onTotalTime(int total) {
				LocalVideoFileView.getTotalTimeView(view).setText(LocalVideoFileView.formatTimeOf(view, total));
				LocalVideoFileView.getSeekBar(view).setMax(total);
			}
		});
		int position = service.isCurrentFile(LocalVideoFileView.getFilePath(this.view)) ? service.getCurrentPosition() : 0;
		LocalVideoFileView.getSeekBar(this.view).setProgress(position);
		LocalVideoFileView.getCurrentTimeView(this.view).setText(LocalVideoFileView.formatTimeOf(this.view, position));
	}
}
