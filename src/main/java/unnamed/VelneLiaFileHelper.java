package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/**
 * Helpers of the cloud drive's file rows: the record a download of a cloud file starts from, and
 * the question asked before a large transfer over the mobile network (flow).
 */
public class VelneLiaFileHelper
{
	/** A new record (cloud type 2) of the cloud file, to download it into. */
	public static FileManagerEntity createEntity(VelneLiaFileInfo info)
	{
		return FileManagerUtil.createEntity(info);
	}

	/** Large transfers are asked about first on a 2G or 3G network. */
	public static boolean needFlowConfirm()
	{
		return FileManagerUtil.shouldConfirmLargeFile();
	}

	/** Asks whether the transfer (an upload when send) goes ahead over the mobile network. */
	public static void showFlowDialog(boolean send, Activity activity, final FlowConfirmCallback callback)
	{
		new AlertDialog.Builder(activity)
				.setMessage(send ? "当前为移动网络，继续上传将消耗流量。" : "当前为移动网络，继续下载将消耗流量。")
				.setPositiveButton("继续", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						callback.onConfirm();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						callback.onCancel();
					}
				})
				.show();
	}
}
