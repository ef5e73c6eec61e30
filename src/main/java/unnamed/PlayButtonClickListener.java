/*
 * Toggles local video playback: while playing, a click stops it and reports onPlayStop; otherwise
 * it makes this view's file the service's current one, starting the video surface if needed, then
 * plays and reports onPlayStart.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewListener;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalVideoFileView;

/** The video's play button: pauses while playing; otherwise loads the video when needed and plays it. */
public class PlayButtonClickListener implements View.OnClickListener {
	private final LocalVideoFileView view;

	public PlayButtonClickListener(LocalVideoFileView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		FileViewMusicService service = LocalVideoFileView.getMusicService(this.view);
		// With no service, nothing stops, starts or is reported.
		if (service == null) {
			return;
		}
		IFileViewListener listener = LocalVideoFileView.getListener(this.view);
		if (LocalVideoFileView.isPlayingOf(this.view)) {
			LocalVideoFileView.stopPlaybackOf(this.view);
			if (listener != null) {
				listener.onPlayStop();
			}
			return;
		}
		if (!service.isCurrentFile(LocalVideoFileView.getFilePath(this.view))) {
			LocalVideoFileView.startVideoSurfaceOf(this.view);
			// If starting the surface still leaves another file current, playback does not start
			// and no listener is told.
			if (!service.isCurrentFile(LocalVideoFileView.getFilePath(this.view))) {
				return;
			}
		}
		LocalVideoFileView.startPlaybackOf(this.view);
		if (listener != null) {
			listener.onPlayStart();
		}
	}
}
