/*
 * Lets the user scrub the music viewer's seek bar. The elapsed-time label follows the thumb while
 * it is dragged, and the player seeks only when the thumb is released.
 */
package unnamed;

import android.text.format.Time;
import android.widget.SeekBar;

import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView;

/** Dragging the music viewer's seek bar: the time follows, and the player moves there when it is let go. */
public class LocalMusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final LocalMusicFileView view;

	public LocalMusicSeekBarListener(LocalMusicFileView view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Calls to setProgress from code arrive with fromUser false and are skipped, so only drags
		// rewrite the label here.
		if (fromUser) {
			Time time = new Time();
			time.set(progress);
			LocalMusicFileView.accessCurrentTimeTextView(this.view).setText(time.format("%M:%S"));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		FileViewMusicService service = LocalMusicFileView.accessMusicService(this.view);
		// Seeks only if the service is playing this viewer's file; otherwise releasing the thumb
		// leaves playback alone.
		if (service != null && service.isCurrentFile(LocalMusicFileView.accessFilePath(this.view))) {
			service.seekTo(seekBar.getProgress());
		}
	}
}
