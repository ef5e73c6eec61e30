package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.mobileqq.statistics.ReportController;

/**
 * Times a screen while it is in front: start when it resumes, stop (reporting the time since start,
 * with the report type and id given to start) when it pauses, release when it closes.
 */
public class TimeTracker {
	private static TimeTracker instance;
	private int type;
	private int reportId;
	private long startTime = -1L;

	public static synchronized TimeTracker getInstance(Context context) {
		if (instance == null)
			instance = new TimeTracker();
		return instance;
	}

	public void start(int type, int reportId) {
		this.type = type;
		this.reportId = reportId;
		this.startTime = SystemClock.elapsedRealtime();
	}

	public void stop() {
		if (startTime < 0)
			return;
		long elapsed = SystemClock.elapsedRealtime() - startTime;
		startTime = -1L;
		ReportController.reportClickEvent(AppRuntimeHolder.getAppRuntime(), "dc00899", "stay_time", "",
				String.valueOf(reportId), String.valueOf(reportId), type, 0, String.valueOf(elapsed), "", "", "");
	}

	public static synchronized void releaseInstance() {
		instance = null;
	}

	public void release() {
		stop();
		releaseInstance();
	}
}
