package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/**
 * The stop button beside the progress of a file of a chat or the file assistant: stops the
 * transfer (it may be continued later).
 */
public class FileViewFmClickListener implements View.OnClickListener {
	private final FileViewBaseObserverImpl view;

	public FileViewFmClickListener(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		FileManagerEntity entity = this.view.getAdapter() == null ? null : this.view.getAdapter().getEntity();
		if (entity == null || this.view.getBrowser() == null || this.view.getBrowser().getApp() == null) {
			return;
		}
		this.view.getBrowser().getApp().getFileManager().cancelTransfer(entity);
		this.view.updateFileState();
	}
}
