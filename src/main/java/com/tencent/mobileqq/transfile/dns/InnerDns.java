package com.tencent.mobileqq.transfile.dns;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own table of resolved hosts, kept in the process that runs InnerDnsServer and asked by
 * the other processes through it: each host has an address and an alternative address.
 */
public class InnerDns
{
	public static final String TAG = "InnerDns";

	private static InnerDns instance;

	private final Map<String, String> addresses = new HashMap<String, String>();
	private final Map<String, String> altAddresses = new HashMap<String, String>();

	public static synchronized InnerDns getInstance()
	{
		if (instance == null) {
			instance = new InnerDns();
		}
		return instance;
	}

	/** The address kept for the host, or null when none is. */
	public synchronized String queryAddress(String host)
	{
		return addresses.get(host);
	}

	/** Keeps the address for the host; a null address forgets it. */
	public synchronized void putAddress(String host, String address)
	{
		put(addresses, host, address);
	}

	public synchronized String queryAltAddress(String host)
	{
		return altAddresses.get(host);
	}

	public synchronized void putAltAddress(String host, String address)
	{
		put(altAddresses, host, address);
	}

	private static void put(Map<String, String> table, String host, String address)
	{
		if (host == null) {
			return;
		}
		if (address == null) {
			table.remove(host);
		} else {
			table.put(host, address);
		}
	}
}
