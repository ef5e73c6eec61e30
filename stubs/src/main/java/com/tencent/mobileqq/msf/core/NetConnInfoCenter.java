// Stands in for the message service SDK's connection info; the service (and the server clock it
// would keep) is not part of this build, so server time is the device's clock.
package com.tencent.mobileqq.msf.core;

/** The server's time and the state of the connection to the message service. */
public class NetConnInfoCenter {
	/** 0: not connected (no message service here). */
	public static volatile int socketConnState = 0;
	private static volatile long serverTimeOffset = 0L;

	public static long getServerTimeMillis() {
		return System.currentTimeMillis() + serverTimeOffset;
	}

	/** The server time in seconds. */
	public static long getServerTime() {
		return getServerTimeMillis() / 1000L;
	}

	/** Sets the server's time (ms) as an answer told it. */
	public static void setServerTimeMillis(long serverMillis) {
		serverTimeOffset = serverMillis - System.currentTimeMillis();
	}
}
