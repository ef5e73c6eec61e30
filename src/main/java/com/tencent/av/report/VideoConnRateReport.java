package com.tencent.av.report;

import android.os.SystemClock;

/** Measures how long a call takes from its screen to its connection. */
public class VideoConnRateReport {
	private static final VideoConnRateReport instance = new VideoConnRateReport();

	public long uiCreatedTime;

	public static VideoConnRateReport getInstance() {
		return instance;
	}

	public void onUiCreated() {
		uiCreatedTime = SystemClock.elapsedRealtime();
	}
}
