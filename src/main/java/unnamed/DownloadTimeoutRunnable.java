package unnamed;

import com.tencent.mobileqq.starbless.StarBlessTplDownloadTask;
import com.tencent.qphone.base.util.QLog;

/** A template video still downloading when the timeout fires is aborted and reported failed. */
public class DownloadTimeoutRunnable implements Runnable {
	private final StarBlessTplDownloadTask task;

	public DownloadTimeoutRunnable(StarBlessTplDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.lock.lock();
		try {
			if (task.downloading && StarBlessTplDownloadTask.getNetRequest(task) != null) {
				if (QLog.isColorLevel()) {
					QLog.d("StarBless", 2, "download timeout " + task.tplConfigUrl);
				}
				StarBlessTplDownloadTask.performCancelDownloadInner(task);
			}
		} finally {
			task.lock.unlock();
		}
	}
}
