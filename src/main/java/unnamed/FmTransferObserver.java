/*
 * Narrows the file manager's transfer callbacks to the viewer's own file by comparing each
 * callback's session id with the view's current entity, then passes progress and completion to the
 * view.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/**
 * Follows the transfer of the viewer's file (a file of a chat or the file assistant): its progress
 * and its end.
 */
public class FmTransferObserver extends FMObserver {
	private final FileViewBaseObserverImpl view;

	public FmTransferObserver(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	/**
	 * The entity is read at each call, so a view that switches files follows the new session; a
	 * null entity matches no callback.
	 */
	private boolean isViewerFile(long sessionId) {
		FileManagerEntity entity = this.view.entity;
		return entity != null && entity.nSessionId == sessionId;
	}

	@Override
	protected void onTransProgress(long uniseq, long sessionId, String peerUin, int peerType) {
		if (!isViewerFile(sessionId)) {
			return;
		}
		// Status 2 redraws only the progress; any other status redraws the whole file state.
		if (this.view.entity.status == 2) {
			this.view.refreshProgress();
		} else {
			this.view.updateFileState();
		}
	}

	@Override
	protected void onTransEnd(boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg) {
		if (isViewerFile(sessionId)) {
			this.view.onTransferEnd(ok);
		}
	}

	/**
	 * Handled the same as onTransEnd; both end callbacks lead to onTransferEnd.
	 */
	@Override
	protected void onTransFinish(boolean ok, long sessionId, long uniseq, String peerUin, int peerType) {
		if (isViewerFile(sessionId)) {
			this.view.onTransferEnd(ok);
		}
	}
}
