package unnamed;

import android.text.TextUtils;

import com.tencent.huanji.st.YYBUserAction;
import com.tencent.huanji.st.business.CrashReportSTManager;

/**
 * Reports TimeoutExceptions instead of passing them on; every other crash goes to the wrapped handler.
 */
public final class TimeoutAwareExceptionHandler implements Thread.UncaughtExceptionHandler {

	final Thread.UncaughtExceptionHandler handler;

	public TimeoutAwareExceptionHandler(Thread.UncaughtExceptionHandler outHandler) {
		this.handler = outHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// A null throwable goes straight to the wrapped handler.
		if (throwable != null) {
			String msg = throwable.toString();
			// An empty toString is also treated as a timeout and swallowed.
			if ((!TextUtils.isEmpty(msg)) && (!msg.contains("java.util.concurrent.TimeoutException"))) {
				// another crash after a TimeoutException was recorded
				if (CrashReportSTManager.getCrashReportEnabled())
					YYBUserAction.report("TimeoutExceptionST", "OtherCrashAfterTE");
				this.handler.uncaughtException(thread, throwable);
			} else {
				// Timeout crashes are reported and not rethrown, so the thread dies without the
				// default crash handling.
				YYBUserAction.report("TimeoutExceptionST", "TimeoutException");
				// After this, later non-timeout crashes are also reported as OtherCrashAfterTE.
				CrashReportSTManager.setCrashReportEnabled(true);

				// left unreferenced; it reports from its finalizer once collected
				new TimeoutFinalizer(this);
			}
		} else {
			this.handler.uncaughtException(thread, throwable);
		}
	}

}
