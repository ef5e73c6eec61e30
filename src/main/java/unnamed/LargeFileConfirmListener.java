package unnamed;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.welveno.activities.DLBaseFileViewActivity;

/**
 * The user agreed to send a large file over the mobile network from the data line file viewer:
 * a new send starts for the file (its record handed to the viewer), or the stopped record starts
 * again.
 */
public class LargeFileConfirmListener implements FMDialogUtil.FMDialogInterface {
	private final DLBaseFileViewActivity activity;
	private final FileManagerEntity entity;
	private final long entityId;

	public LargeFileConfirmListener(DLBaseFileViewActivity activity, FileManagerEntity entity, long entityId) {
		this.activity = activity;
		this.entity = entity;
		this.entityId = entityId;
	}

	public void onConfirm() {
		FMToastUtil.showInfo(FileManagerUtil.getShortFileName(activity.fileInfo.fileName)
				+ activity.getString(com.tencent.mobileqq.R.string.qfile_start));
		if (entity == null) {
			activity.onEntityUpdated(activity.app.getFileManager()
					.sendLocalFile(activity.fileInfo.filePath, null, activity.app.getAccount(), 0, false).nSessionId);
		} else {
			activity.app.getFileManager().restartTask(entityId);
		}
	}

	public void onCancel() {
	}
}
