package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.app.DataLineHandler;
import com.welveno.activities.DLBaseFileViewActivity$DLFileState;
import com.welveno.mpfile.LiteMpFileFileDetailActivity;

import cooperation.qqdataline.MpFileConstant;

/**
 * The detail screen of a file of the account's computer follows its download: a progress step
 * moves the bar, the end marks the file done, a refresh redraws the screen. Broadcasts of other
 * downloads (another uniseq) are passed to the task list only.
 */
public class FileDetailReceiver extends BroadcastReceiver {
	private final LiteMpFileFileDetailActivity activity;

	public FileDetailReceiver(LiteMpFileFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (MpFileConstant.ACTION_REFRESH.equals(action)) {
			LiteMpFileFileDetailActivity.callRefreshState(activity);
			return;
		}
		long taskId = intent.getLongExtra(MpFileConstant.EXTRA_UNISEQ, -1L);
		DataLineHandler handler = (DataLineHandler) activity.app.getBusinessHandler(8);
		if (MpFileConstant.ACTION_DOWNLOAD_PROGRESS.equals(action)) {
			float progress = intent.getFloatExtra(MpFileConstant.EXTRA_PROGRESS, 0);
			handler.getMpfileTaskManager().onProgress(taskId, progress);
			if (taskId == LiteMpFileFileDetailActivity.getTaskId(activity)) {
				LiteMpFileFileDetailActivity.setProgress(activity, progress);
				LiteMpFileFileDetailActivity.getFileInfo(activity).fileState = DLBaseFileViewActivity$DLFileState.RECVING;
				LiteMpFileFileDetailActivity.callRefreshState(activity);
			}
		} else if (MpFileConstant.ACTION_DOWNLOAD_COMPLETED.equals(action)) {
			handler.getMpfileTaskManager().onCompleted(taskId);
			if (taskId == LiteMpFileFileDetailActivity.getTaskId(activity)) {
				LiteMpFileFileDetailActivity.setProgress(activity, 1);
				LiteMpFileFileDetailActivity.getFileInfo(activity).fileState = DLBaseFileViewActivity$DLFileState.DONE;
				LiteMpFileFileDetailActivity.callRefreshState(activity);
				LiteMpFileFileDetailActivity.callShowImageGallery(activity);
			}
		}
	}
}
