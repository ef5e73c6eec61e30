package unnamed;

import android.app.Activity;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

/**
 * Checks a transfer of a record before it (re)starts: a large file over the mobile network is asked
 * about first (VelneLiaFileHelper); otherwise the transfer goes ahead at once.
 */
public class FileFlowChecker
{
	private final FileManagerEntity entity;

	private FileFlowChecker(FileManagerEntity entity)
	{
		this.entity = entity;
	}

	public static FileFlowChecker create(FileManagerEntity entity)
	{
		return new FileFlowChecker(entity);
	}

	/** callback.onConfirm runs now, or once the user agrees (send: an upload). */
	public void check(boolean send, Activity activity, FlowConfirmCallback callback)
	{
		if (this.entity.fileSize > ServerTimeUtil.getSizeThreshold() && VelneLiaFileHelper.needFlowConfirm()) {
			VelneLiaFileHelper.showFlowDialog(send, activity, callback);
		} else {
			callback.onConfirm();
		}
	}
}
