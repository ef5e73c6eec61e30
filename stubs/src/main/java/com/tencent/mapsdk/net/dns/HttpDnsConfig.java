/*
 * Stands in for the map SDK's HTTP DNS client (the app maker's SDK, not served by any registry).
 * There is no HTTP DNS server behind the stand-in: it holds no addresses, so every lookup comes back
 * not valid and callers use the host name as it is.
 */
package com.tencent.mapsdk.net.dns;

public class HttpDnsConfig {
	/** 0: HTTP DNS off. The stand-in has no HTTP DNS server, so it stays off. */
	public static final int MODE_OFF = 0;
	public static final int MODE_ON = 1;

	public static int getMode() {
		return MODE_OFF;
	}
}
