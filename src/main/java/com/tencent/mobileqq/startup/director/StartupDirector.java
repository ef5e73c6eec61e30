package com.tencent.mobileqq.startup.director;

import com.tencent.qphone.base.util.QLog;

import java.util.LinkedHashMap;

/**
 * Runs the start-up steps that a process asks for (see Step): each step reports here when it is
 * done, and the director keeps, in order, how long each took and whether it succeeded.
 */
public class StartupDirector {
	private static final String TAG = "StartupDirector";

	private final LinkedHashMap<Integer, Long> costs = new LinkedHashMap<Integer, Long>();

	public StartupDirector() {
	}

	/** A step finished: ok tells whether it succeeded, cost its time in milliseconds. */
	public synchronized void onStepDone(int stepId, boolean ok, long cost) {
		costs.put(Integer.valueOf(stepId), Long.valueOf(cost));
		if (QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, "step " + stepId + (ok ? " done in " : " failed after ") + cost + " ms");
		}
	}
}
