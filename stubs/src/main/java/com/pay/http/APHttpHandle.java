// Stands in for the maker's payment SDK request handler (com.pay.http.APHttpHandle), which runs the
// SDK's requests to the pay server. No pay server is here; the requests answer for themselves.
package com.pay.http;

public class APHttpHandle {
	private static APHttpHandle instance;

	public static APHttpHandle getIntanceHandel() {
		if (instance == null) {
			instance = new APHttpHandle();
		}
		return instance;
	}
}
