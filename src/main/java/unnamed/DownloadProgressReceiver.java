package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.app.DataLineHandler;
import com.welveno.mpfile.LiteMpFileDownloadActivity;

import cooperation.qqdataline.MpFileConstant;

/**
 * Takes the data line's progress and completion broadcasts of the downloads into the task list,
 * which then tells the download screen.
 */
public class DownloadProgressReceiver extends BroadcastReceiver {
	private final LiteMpFileDownloadActivity activity;

	public DownloadProgressReceiver(LiteMpFileDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long taskId = intent.getLongExtra(MpFileConstant.EXTRA_UNISEQ, -1L);
		DataLineHandler handler = (DataLineHandler) activity.app.getBusinessHandler(8);
		if (MpFileConstant.ACTION_DOWNLOAD_PROGRESS.equals(intent.getAction())) {
			handler.getMpfileTaskManager().onProgress(taskId, intent.getFloatExtra(MpFileConstant.EXTRA_PROGRESS, 0));
		} else if (MpFileConstant.ACTION_DOWNLOAD_COMPLETED.equals(intent.getAction())) {
			handler.getMpfileTaskManager().onCompleted(taskId);
		}
	}
}
