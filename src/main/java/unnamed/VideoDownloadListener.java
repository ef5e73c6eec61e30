package unnamed;

import java.io.File;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.starbless.StarBlessTplDownloadTask;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

/**
 * Takes the answer for a template's video: the task succeeds when the file has the size the
 * template gives; else the file goes and the engine's error code becomes the task's status.
 */
public class VideoDownloadListener implements INetEngine.INetEngineListener {
	private final StarBlessTplDownloadTask task;
	private final String savePath;

	public VideoDownloadListener(StarBlessTplDownloadTask task, String savePath) {
		this.task = task;
		this.savePath = savePath;
	}

	@Override
	public void handleResponse(NetResp resp) {
		ThreadManager.getHandler().removeCallbacks(StarBlessTplDownloadTask.getTimeoutTask(task));
		if (QLog.isColorLevel()) {
			QLog.d("StarBless", 2, "video download result = " + resp.result + ", errCode = " + resp.errCode);
		}
		if (resp.result == NetResp.RESULT_OK && StarBlessTplDownloadTask.isVideoFileValid(task.tpl)) {
			task.notifyResult(1);
		} else {
			if (resp.result != NetResp.RESULT_OK) {
				task.status = (int) resp.errCode;
			}
			new File(savePath).delete();
			task.notifyResult(2);
		}
	}
}
