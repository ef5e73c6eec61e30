package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;

/**
 * The channel's preload session: started (on the server's clock) when the channel opens, stopped
 * when it closes, and flushed then, reporting how long it ran. Only runs while enabled.
 */
public class FeedPreloader {
	private static final FeedPreloader INSTANCE = new FeedPreloader();
	private boolean enabled;
	private long startServerTime = -1L;
	private long startTime;
	private long stopTime;

	public static FeedPreloader getInstance() {
		return INSTANCE;
	}

	public synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public synchronized void start(QQAppInterface app, long serverTime, int channelId, int position) {
		if (!enabled)
			return;
		startServerTime = serverTime;
		startTime = System.currentTimeMillis();
		stopTime = 0L;
	}

	public synchronized void stop() {
		if (startServerTime >= 0)
			stopTime = System.currentTimeMillis();
	}

	public synchronized void flush(QQAppInterface app) {
		if (startServerTime < 0 || stopTime == 0L)
			return;
		ReportController.reportClickEvent(app, "dc00899", "weishi_channel", "", "preload_session", "preload_session",
				0, 0, String.valueOf(startServerTime), String.valueOf(stopTime - startTime), "", "");
		startServerTime = -1L;
	}
}
