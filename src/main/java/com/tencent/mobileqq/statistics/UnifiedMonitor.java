package com.tencent.mobileqq.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;

import mqq.util.AbstractUnifiedMonitor;

/**
 * The app's performance monitor. Monitors (frame drops are family 9) ask whether to record, with
 * which threshold, and hand their events to addEvent. Events are counted per family on the device
 * and logged; the upload goes nowhere. At most MAX_EVENTS_PER_START events of a family are taken
 * in one process start. The process-stats settings of the debug screen (four numbers) are kept in
 * the preferences "unified_monitor".
 */
public class UnifiedMonitor extends AbstractUnifiedMonitor {
	private static final String TAG = "UnifiedMonitor";
	private static final String PREFS = "unified_monitor";
	private static final String KEY_PROCESS_STATS = "process_stats_config";

	public static final int FAMILY_FRAME_DROP = 9;
	/** The threshold of every family, in milliseconds. */
	private static final int DEFAULT_THRESHOLD = 200;
	private static final int MAX_EVENTS_PER_START = 10;

	private static UnifiedMonitor instance;

	private final SparseIntArray eventCounts = new SparseIntArray();
	private boolean inited;

	private UnifiedMonitor() {
	}

	public static synchronized UnifiedMonitor getInstance() {
		if (instance == null) {
			instance = new UnifiedMonitor();
		}
		return instance;
	}

	/** Starts the monitor for this process start. */
	public synchronized void init() {
		if (!inited) {
			inited = true;
			eventCounts.clear();
		}
	}

	/** Whether the family records anything during this process start. */
	public boolean whetherReportDuringThisStartup(int family) {
		return true;
	}

	/** Whether the family may take one more event now. */
	public synchronized boolean whetherReportThisTime(int family) {
		return eventCounts.get(family, 0) < MAX_EVENTS_PER_START;
	}

	/** The threshold above which the family reports, in milliseconds. */
	public int getThreshold(int family) {
		return DEFAULT_THRESHOLD;
	}

	/** Counts and logs an event of the family. */
	public void addEvent(int family, String content, int value, int extra, Map<String, String> attrs) {
		int count;
		synchronized (this) {
			count = eventCounts.get(family, 0) + 1;
			eventCounts.put(family, count);
		}
		if (QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, "event " + count + " of family " + family + ": " + (content == null ? "" : content)
					+ " " + value + "/" + extra + " " + (attrs == null ? "" : attrs.toString()));
		}
	}

	/** The debug screen's process-stats settings: three numbers of 0 to 1000 and a switch (0 or 1). */
	public int[] getProcessStatsConfig() {
		int[] config = new int[4];
		SharedPreferences sp = prefs();
		if (sp != null) {
			String[] parts = sp.getString(KEY_PROCESS_STATS, "").split(",");
			for (int i = 0; i < config.length && i < parts.length; i++) {
				try {
					config[i] = Integer.parseInt(parts[i].trim());
				} catch (NumberFormatException e) {
					config[i] = 0;
				}
			}
		}
		return config;
	}

	public void setProcessStatsConfig(int[] config) {
		SharedPreferences sp = prefs();
		if (sp == null || config == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < config.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(config[i]);
		}
		sp.edit().putString(KEY_PROCESS_STATS, sb.toString()).commit();
	}

	private static SharedPreferences prefs() {
		Context context = BaseApplicationImpl.getContext();
		return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
