package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView;

/** The play button of the music viewer: pauses while playing, plays otherwise. */
public class LocalMusicPlayClickListener implements View.OnClickListener {
	private final LocalMusicFileView view;

	public LocalMusicPlayClickListener(LocalMusicFileView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (LocalMusicFileView.accessIsPlaying(this.view)) {
			LocalMusicFileView.accessPause(this.view);
		} else {
			LocalMusicFileView.accessPlay(this.view);
		}
	}
}
