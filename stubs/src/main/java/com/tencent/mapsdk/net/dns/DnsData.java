/*
 * Stands in for the map SDK's HTTP DNS client (the app maker's SDK, not served by any registry).
 * There is no HTTP DNS server behind the stand-in: it holds no addresses, so every lookup comes back
 * not valid and callers use the host name as it is.
 */
package com.tencent.mapsdk.net.dns;

import java.util.ArrayList;

public class DnsData {
	/** The addresses known for one host, and whether they may be used. */
	public static class DnsIpList {
		public String host;
		public boolean valid;
		public ArrayList<String> ips = new ArrayList<String>();
	}
}
