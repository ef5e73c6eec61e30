/*
 * Stands in for the map SDK's HTTP DNS client (the app maker's SDK, not served by any registry).
 * There is no HTTP DNS server behind the stand-in: it holds no addresses, so every lookup comes back
 * not valid and callers use the host name as it is.
 */
package com.tencent.mapsdk.net.dns.model;

import java.util.ArrayList;

public class DnsResult {
	public String host;
	public boolean valid;
	public ArrayList<String> ipList = new ArrayList<String>();
}
