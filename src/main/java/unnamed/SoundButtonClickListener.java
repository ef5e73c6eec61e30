/*
 * Toggles the local video's sound through the view's music service, then has the view update. A
 * tap while there is no service changes nothing, so the flag keeps matching the last value sent.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalVideoFileView;

/** The video's sound button: sound off, or on again; the button's icon follows (toggleSound). */
public class SoundButtonClickListener implements View.OnClickListener {
	private final LocalVideoFileView view;
	/**
	 * Starts on, so the first tap turns sound off.
	 */
	private boolean soundOn = true;

	public SoundButtonClickListener(LocalVideoFileView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		FileViewMusicService service = LocalVideoFileView.getMusicService(this.view);
		if (service == null) {
			return;
		}
		this.soundOn = !this.soundOn;
		service.setSoundOn(this.soundOn);
		this.view.toggleSound();
	}
}
