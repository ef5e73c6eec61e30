package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.OfflineSimpleFileView;

/** "Continue upload" / "continue download" on an offline file whose transfer stopped. */
public class ResumeClickListener implements View.OnClickListener {
	private final OfflineSimpleFileView view;
	private final boolean upload;

	public ResumeClickListener(OfflineSimpleFileView view, boolean upload) {
		this.view = view;
		this.upload = upload;
	}

	@Override
	public void onClick(View v) {
		this.view.confirmAndResume(this.upload);
	}
}
