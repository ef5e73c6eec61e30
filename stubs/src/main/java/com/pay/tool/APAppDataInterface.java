// Stands in for the maker's payment SDK store of the session keys (com.pay.tool.APAppDataInterface). The
// keys come from the pay server, which is not here, so there are none.
package com.pay.tool;

public class APAppDataInterface {
	private static APAppDataInterface instance;
	private String secretKey = "";
	private String cryptoKey = "";

	public static APAppDataInterface singleton() {
		if (instance == null) {
			instance = new APAppDataInterface();
		}
		return instance;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getCryptoKey() {
		return cryptoKey;
	}
}
