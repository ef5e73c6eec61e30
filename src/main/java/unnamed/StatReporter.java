package unnamed;

import android.content.Context;

import com.tencent.mobileqq.statistics.StatisticCollector;

import java.util.HashMap;
import java.util.Random;

/**
 * Reports the cost of database writes (see ProxyManager) to the StatisticCollector, for a sample of
 * them: one write in SAMPLE_RATE of each kind is reported.
 */
public class StatReporter {
	public static final int SAMPLE_RATE = 100;
	public static volatile boolean enabled = true;
	private static final Random random = new Random();
	private static StatReporter instance;
	private final StatisticCollector collector;

	private StatReporter(Context context) {
		this.collector = StatisticCollector.getInstance(context);
	}

	public static synchronized StatReporter getInstance(Context context) {
		if (instance == null)
			instance = new StatReporter(context);
		return instance;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/** Whether this write of the given kind (0 transaction, 4 insert, 5 update, 6 delete) is reported. */
	public static boolean isSampled(int kind) {
		synchronized (random) {
			return random.nextInt(SAMPLE_RATE) == 0;
		}
	}

	public void report(String uin, String tag, boolean success, long cost, long size, HashMap<String, String> params,
			String rate, boolean realTime) {
		this.collector.collectPerformance(uin, tag, success, cost, size, params, rate, realTime);
	}
}
