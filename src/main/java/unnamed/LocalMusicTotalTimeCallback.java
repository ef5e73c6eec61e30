package unnamed;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView$IGetTotalTime;

import java.util.Locale;

/** The length of the music file: shown as mm:ss, and the seek bar's range. */
public class LocalMusicTotalTimeCallback implements LocalMusicFileView$IGetTotalTime {
	private final LocalMusicFileView view;

	public LocalMusicTotalTimeCallback(LocalMusicFileView view) {
		this.view = view;
	}

	@Override
	public void onTotalTime(int total) {
		LocalMusicFileView.accessDurationTextView(this.view).setText(String.format(Locale.US, "%02d:%02d", total / 60000, total / 1000 % 60));
		LocalMusicFileView.accessSeekBar(this.view).setMax(total);
	}
}
