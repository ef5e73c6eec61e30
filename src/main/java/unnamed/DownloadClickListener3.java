package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/**
 * The stop button beside the progress of a file read from the account's computer: stops the
 * download (status 3).
 */
public class DownloadClickListener3 implements View.OnClickListener {
	private final FileViewBaseObserverImpl view;

	public DownloadClickListener3(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		FileManagerEntity entity = this.view.entity;
		if (entity == null || this.view.getBrowser() == null) {
			return;
		}
		DataLineHandler handler = (DataLineHandler) this.view.getBrowser().getApp().getBusinessHandler(8);
		handler.getMpFileManager().cancelDownload(entity.uniseq);
		entity.status = 3;
		this.view.updateFileState();
	}
}
