// Stands in for the maker's payment SDK store of promotions (com.pay.tool.APMpDataInterface): the
// "pay X, get Y free" table that the SDK's server sends. No server is here, so it stays empty unless
// the code puts entries in it.
package com.pay.tool;

import java.util.HashMap;

public class APMpDataInterface {
	private static APMpDataInterface instance;
	/** Threshold amount (text) to the free amount (text). */
	private final HashMap mpInfoMap = new HashMap();

	public static APMpDataInterface getIntanceMpDataInterface() {
		if (instance == null) {
			instance = new APMpDataInterface();
		}
		return instance;
	}

	public HashMap getMpInfoMap() {
		return mpInfoMap;
	}
}
