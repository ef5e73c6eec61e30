package unnamed;

import com.tencent.mobileqq.app.DataLineObserver;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/**
 * Follows the transfer of the viewer's file with the computer (its session id is the entity's
 * uniseq): progress, and the end of a send or a receive.
 */
public class DataLineTransferObserver extends DataLineObserver {
	private final FileViewBaseObserverImpl view;

	public DataLineTransferObserver(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	private boolean isViewerFile(long sessionId) {
		FileManagerEntity entity = this.view.entity;
		return entity != null && entity.uniseq == sessionId;
	}

	@Override
	protected void onProgress(long sessionId, float progress) {
		if (isViewerFile(sessionId)) {
			this.view.entity.fProgress = progress;
			this.view.refreshProgress();
		}
	}

	@Override
	protected void onSendResult(boolean ok, long sessionId, String path) {
		if (isViewerFile(sessionId)) {
			this.view.onTransferEnd(ok);
		}
	}

	@Override
	protected void onRecvResult(boolean ok, long sessionId, String path) {
		if (isViewerFile(sessionId)) {
			if (ok && path != null) {
				this.view.entity.strFilePath = path;
			}
			this.view.onTransferEnd(ok);
		}
	}
}
