package com.welveno.util;

/** Number helpers of the data line. */
public class DatalineMathUtil {
	/** An IPv4 address that Android keeps as an int (lowest byte first), written "a.b.c.d". */
	public static String intToIp(int ip) {
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
	}
}
