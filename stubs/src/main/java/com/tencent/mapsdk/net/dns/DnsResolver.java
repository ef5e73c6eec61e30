/*
 * Stands in for the map SDK's HTTP DNS client (the app maker's SDK, not served by any registry).
 * There is no HTTP DNS server behind the stand-in: it holds no addresses, so every lookup comes back
 * not valid and callers use the host name as it is.
 */
package com.tencent.mapsdk.net.dns;

import com.tencent.mapsdk.net.dns.model.DnsResult;

public class DnsResolver {
	private static DnsResolver instance;

	public static synchronized DnsResolver getInstance() {
		if (instance == null) {
			instance = new DnsResolver();
		}
		return instance;
	}

	/** Would ask the HTTP DNS server again; there is none, so nothing changes. */
	public void refresh() {
	}

	public DnsData.DnsIpList getIpList(String host) {
		DnsData.DnsIpList list = new DnsData.DnsIpList();
		list.host = host;
		list.valid = false;
		return list;
	}

	public DnsResult resolve(String host) {
		DnsResult result = new DnsResult();
		result.host = host;
		result.valid = false;
		return result;
	}
}
