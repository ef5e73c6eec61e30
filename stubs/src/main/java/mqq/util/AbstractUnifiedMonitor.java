// Stands in for the messaging platform SDK's performance-monitor base (not part of this build): the
// callback type that monitored threads' listeners implement.
package mqq.util;

/** The base of the app's performance monitor (see UnifiedMonitor). */
public abstract class AbstractUnifiedMonitor {
	/** Told when the watch of a monitored thread ends, with the kind of watch (methodType). */
	public interface ThreadMonitorCallback {
		void onThreadMonitorEnd(int methodType);
	}
}
