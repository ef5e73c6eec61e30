/*
 * Links the local video view's seek bar to playback. While the user drags, only the current-time
 * label changes. The seek itself happens once, on release, through the view's
 * FileViewMusicService.
 */
package unnamed;

import android.widget.SeekBar;

import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalVideoFileView;

/** Dragging the video's seek bar: the time follows, and the video moves there when it is let go. */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	private final LocalVideoFileView view;

	public SeekBarChangeListener(LocalVideoFileView view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only the user's drags update the label here; progress changes made by code are ignored.
		if (fromUser) {
			LocalVideoFileView.getCurrentTimeView(this.view).setText(LocalVideoFileView.formatTimeOf(this.view, progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		FileViewMusicService service = LocalVideoFileView.getMusicService(this.view);
		// The service may be absent or busy with another file; in that case no seek happens.
		if (service != null && service.isCurrentFile(LocalVideoFileView.getFilePath(this.view))) {
			// The bar's progress is used directly as the seek position.
			service.seekTo(seekBar.getProgress());
		}
	}
}
