package com.tencent.mobileqq.wlx.util;

import java.util.concurrent.ConcurrentHashMap;

/** Named stopwatches for the cost reports: started by name, read or stopped later. */
public class PerfTimer {
	private static final ConcurrentHashMap<String, Long> sStarts = new ConcurrentHashMap<String, Long>();

	public static void start(String name) {
		sStarts.put(name, System.currentTimeMillis());
	}

	/** Milliseconds since the named start, or 0 when it was not started. */
	public static long elapsed(String name) {
		Long start = sStarts.get(name);
		return start == null ? 0L : System.currentTimeMillis() - start;
	}

	/** Like elapsed, and forgets the start. */
	public static long stop(String name) {
		long cost = elapsed(name);
		sStarts.remove(name);
		return cost;
	}
}
