/*
 * Loads pending logs through LoggerCenter's logLoader, which fills the packages list and returns
 * the matching log files.
 */
package unnamed;

import com.tencent.huanji.st.LoggerCenter;

import java.util.ArrayList;
import java.util.List;

public class LogUploadRunnable implements Runnable {

	final LoggerCenter center;
	final boolean forceUpload;

	public LogUploadRunnable(LoggerCenter center, boolean forceUpload) {
		this.center = center;
		this.forceUpload = forceUpload;
	}

	@Override
	public void run() {
		ArrayList packages = new ArrayList();
		List logFiles = this.center.logLoader.loadLogs(packages, this.forceUpload);
		// An empty list skips sending; otherwise the files are kept in pendingLogs under the
		// sequence number sendStatReport returns.
		if ((packages != null) && (packages.size() > 0)) {
			int seq = this.center.engine.sendStatReport(packages);
			this.center.pendingLogs.put(seq, logFiles);
		}
	}
}
