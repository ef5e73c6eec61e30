// Stands in for the maker's security reporting SDK (not part of this build); only the address
// lookup that the app's code calls is kept, done with the platform's network interfaces.
package com.tencent.kingkong;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Device facts that reports carry. */
public class DataReport {
	/** The IPv4 address of the mobile data interface, or "" when it has none. */
	public static String getMobileIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.getName().startsWith("rmnet") && !ni.getName().startsWith("ccmni"))
					continue;
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address)
						return a.getHostAddress();
				}
			}
		} catch (Exception e) {
			// no interfaces to list
		}
		return "";
	}
}
