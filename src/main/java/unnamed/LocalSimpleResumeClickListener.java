package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalSimpleFileView;

/** "Continue upload" / "continue download" on a local file whose transfer stopped. */
public class LocalSimpleResumeClickListener implements View.OnClickListener {
	private final LocalSimpleFileView view;
	private final boolean upload;

	public LocalSimpleResumeClickListener(LocalSimpleFileView view, boolean upload) {
		this.view = view;
		this.upload = upload;
	}

	@Override
	public void onClick(View v) {
		this.view.confirmAndResume(this.upload);
	}
}
