package unnamed;

import android.text.format.Time;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView$IGetTotalTime;

/** The length of the music file: shown as mm:ss, and the seek bar's range. */
public class LocalMusicTotalTimeCallback implements LocalMusicFileView$IGetTotalTime {
	private final LocalMusicFileView view;

	public LocalMusicTotalTimeCallback(LocalMusicFileView view) {
		this.view = view;
	}

	@Override
	public void onTotalTime(int total) {
		Time time = new Time();
		time.set(total);
		LocalMusicFileView.accessDurationTextView(this.view).setText(time.format("%M:%S"));
		LocalMusicFileView.accessSeekBar(this.view).setMax(total);
	}
}
