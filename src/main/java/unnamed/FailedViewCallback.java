package unnamed;

import com.tencent.mobileqq.filemanager.activity.MPFileFailedView;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/** Try again on the failed panel of a file of the computer: the panel goes and the download starts again. */
public class FailedViewCallback implements MPFileFailedView.Callback {
	private final FileViewBaseObserverImpl view;

	public FailedViewCallback(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	@Override
	public void onRetry() {
		this.view.clearFailedPanel();
		if (this.view.getBrowser() != null) {
			this.view.getBrowser().refreshView();
		}
		this.view.startDownload();
	}
}
