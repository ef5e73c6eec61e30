/*
 * On a click, hands the stored file view and transfer direction to the view's confirmAndResume,
 * which does the confirming and resuming.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalApkFileView;

/** "Continue upload" / "continue download" on an apk whose transfer stopped. */
public class ContinueTransferClickListener implements View.OnClickListener {
	private final LocalApkFileView view;
	/**
	 * True for an upload and false for a download, passed unchanged on every click.
	 */
	private final boolean upload;

	public ContinueTransferClickListener(LocalApkFileView view, boolean upload) {
		this.view = view;
		this.upload = upload;
	}

	@Override
	public void onClick(View v) {
		this.view.confirmAndResume(this.upload);
	}
}
