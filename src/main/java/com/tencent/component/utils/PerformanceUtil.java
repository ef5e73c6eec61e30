package com.tencent.component.utils;

/** The device's performance figures that the component library sizes its pools by. */
public final class PerformanceUtil {
	private PerformanceUtil() {
	}

	/** The number of processor cores the runtime can use. */
	public static int getNumCores() {
		return Runtime.getRuntime().availableProcessors();
	}
}
