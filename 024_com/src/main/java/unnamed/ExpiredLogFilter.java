package unnamed;

import com.syteria.util.ProtocolLog;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the protocol log files last written more than ProtocolLog.LOG_OUT_TIME before the
 * given time.
 */
public class ExpiredLogFilter implements FileFilter {
	final ProtocolLog log;
	final long currentTime;

	public ExpiredLogFilter(ProtocolLog log, long currentTime) {
		this.log = log;
		this.currentTime = currentTime;
	}

	@Override
	public boolean accept(File file) {
		return file.isFile() && currentTime - file.lastModified() > ProtocolLog.LOG_OUT_TIME;
	}
}
