package unnamed;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;
import com.tencent.mobileqq.troop.data.TroopFileStatusInfo;

/**
 * Shows the state of the viewer's troop file on the UI thread: 8 downloading (progress), 11
 * downloaded (the screen shows the file), 9 and 10 stopped (continue button), else the idle state.
 */
public class TroopStatusRunnable implements Runnable {
	private final FileViewBaseObserverImpl view;
	private final TroopFileStatusInfo info;

	public TroopStatusRunnable(FileViewBaseObserverImpl view, TroopFileStatusInfo info) {
		this.view = view;
		this.info = info;
	}

	@Override
	public void run() {
		FileManagerEntity entity = this.view.entity;
		if (entity == null || this.info == null) {
			return;
		}
		switch (this.info.status) {
		case 8:
			if (this.info.fileSize > 0) {
				entity.fProgress = (float) this.info.transferredSize / (float) this.info.fileSize;
			}
			this.view.refreshProgress();
			break;
		case 11:
			if (this.info.localFile != null) {
				entity.strFilePath = this.info.localFile;
			}
			this.view.onTransferEnd(true);
			break;
		case 9:
		case 10:
			this.view.onTransferEnd(false);
			break;
		default:
			entity.status = 0;
			this.view.updateFileState();
			break;
		}
	}
}
