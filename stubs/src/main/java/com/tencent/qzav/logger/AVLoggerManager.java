package com.tencent.qzav.logger;

/**
 * Stand-in for the live-video AV SDK's (qzav) logger registry: holds the app's logger. The SDK
 * engine is not rebuilt. ("setLoger" is the name the app calls.)
 */
public final class AVLoggerManager {

	private static AVLogger sLogger;

	private AVLoggerManager() {
	}

	public static void setLoger(AVLogger logger) {
		sLogger = logger;
	}

	public static AVLogger getLogger() {
		return sLogger;
	}
}
