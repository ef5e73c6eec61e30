/*
 * The two page names reportEvent accepts, qpay and wallet, each mapped to itself.
 */
package com.gardatec.android.qqplugin.util;

import java.util.HashMap;

@SuppressWarnings("serial")
class PayTypeMap extends HashMap<String, String> {
	PayTypeMap(){
		put("qpay", "qpay");
		put("wallet", "wallet");
	}
}
