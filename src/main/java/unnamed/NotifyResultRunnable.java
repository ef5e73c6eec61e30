package unnamed;

import java.lang.ref.WeakReference;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.starbless.StarBlessManager$IDownloadCallback;
import com.tencent.mobileqq.starbless.StarBlessTplDownloadTask;

/**
 * Ends a template download (1 success, 2 failure): stores the result, stops the timeout, clears
 * the downloading flag and tells the waiting callback, if it is still alive.
 */
public class NotifyResultRunnable implements Runnable {
	private final StarBlessTplDownloadTask task;
	private final int result;

	public NotifyResultRunnable(StarBlessTplDownloadTask task, int result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		StarBlessManager$IDownloadCallback callback = null;
		task.lock.lock();
		try {
			StarBlessTplDownloadTask.setDownloadResult(task, result);
			task.downloading = false;
			ThreadManager.getHandler().removeCallbacks(StarBlessTplDownloadTask.getTimeoutTask(task));
			WeakReference ref = StarBlessTplDownloadTask.getCallbackRef(task);
			if (ref != null) {
				callback = (StarBlessManager$IDownloadCallback) ref.get();
			}
		} finally {
			task.lock.unlock();
		}
		if (callback != null) {
			callback.onDownloadFinished(result);
		}
	}
}
