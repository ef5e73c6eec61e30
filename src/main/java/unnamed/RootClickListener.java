package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalVideoFileView;

/** A tap on the video: its controls hide, or show again. */
public class RootClickListener implements View.OnClickListener {
	private final LocalVideoFileView view;

	public RootClickListener(LocalVideoFileView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		LocalVideoFileView.toggleControlsOf(this.view);
	}
}
