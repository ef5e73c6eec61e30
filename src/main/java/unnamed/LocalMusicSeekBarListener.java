package unnamed;

import android.widget.SeekBar;

import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView;

import java.util.Locale;

/** Dragging the music viewer's seek bar: the time follows, and the player moves there when it is let go. */
public class LocalMusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final LocalMusicFileView view;

	public LocalMusicSeekBarListener(LocalMusicFileView view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			LocalMusicFileView.accessCurrentTimeTextView(this.view).setText(String.format(Locale.US, "%02d:%02d", progress / 60000, progress / 1000 % 60));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		FileViewMusicService service = LocalMusicFileView.accessMusicService(this.view);
		if (service != null && service.isCurrentFile(LocalMusicFileView.accessFilePath(this.view))) {
			service.seekTo(seekBar.getProgress());
		}
	}
}
