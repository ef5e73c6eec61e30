package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView;

/** "Continue upload" / "continue download" on a music file whose transfer stopped. */
public class LocalMusicResumeClickListener implements View.OnClickListener {
	private final LocalMusicFileView view;
	private final boolean upload;

	public LocalMusicResumeClickListener(LocalMusicFileView view, boolean upload) {
		this.view = view;
		this.upload = upload;
	}

	@Override
	public void onClick(View v) {
		this.view.confirmAndResume(this.upload);
	}
}
