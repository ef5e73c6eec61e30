package com.welveno.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The phone's own network address, as the data line's reports name the client. */
public class DBNetworkUtil {
	/** The phone's first IPv4 address that is not the loopback one, or "" when it has none. */
	public static String getClientIp() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no interfaces to read
		}
		return "";
	}
}
