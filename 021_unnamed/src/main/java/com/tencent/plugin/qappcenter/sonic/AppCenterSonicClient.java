/*
 * Supplies a Sonic session client whose three load callbacks have empty bodies, so URLs, data and
 * header-bearing data passed by a Sonic session are not loaded by this client.
 */
package com.tencent.plugin.qappcenter.sonic;

import android.os.Bundle;

import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class AppCenterSonicClient extends SonicSessionClient {

	@Override
	public void loadUrl(String url, Bundle extraData) {

	}

	@Override
	public void loadDataWithBaseUrl(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {

	}

	@Override
	public void loadDataWithBaseUrlAndHeader(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl,
			HashMap<String, String> headerFields) {
	}

}
