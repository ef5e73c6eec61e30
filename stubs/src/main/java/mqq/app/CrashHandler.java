// Stands in for the messaging platform's crash handler base (part of its SDK, not of this build):
// the handler of uncaught exceptions that the app's own crash handler (ReportLog) extends.
package mqq.app;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** The base keeps no crash report of its own; subclasses log the crash and end the process. */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
	}
}
