package com.tencent.mobileqq.app;

/** Figures of the device the app runs on. */
public class ProcessStats {
	/** The number of processors the app may use. */
	public static int getCpuCount() {
		return Runtime.getRuntime().availableProcessors();
	}
}
