package unnamed;

import com.syteria.util.ProtocolLog;

/**
 * Started once by ProtocolLog: removes the protocol logs that have expired, off the caller's
 * thread.
 */
public class LogCleanerThread extends Thread {
	final ProtocolLog log;

	public LogCleanerThread(ProtocolLog log) {
		this.log = log;
	}

	@Override
	public void run() {
		log.deleteExpiredLogs();
	}
}
