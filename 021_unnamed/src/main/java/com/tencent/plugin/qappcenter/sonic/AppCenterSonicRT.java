/*
 * Supplies a Sonic runtime in which every override either does nothing or returns a null or false
 * default.
 */
package com.tencent.plugin.qappcenter.sonic;

import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class AppCenterSonicRT extends SonicRuntime {


	@Override
	public void log(String TAG, int level, String logs) {

	}

	@Override
	public String getCookie(String url) {
		return null;
	}

	@Override
	public boolean setCookie(String url, List<String> cookies) {
		return false;
	}

	@Override
	public String getUserAgent() {
		return null;
	}

	@Override
	public String getCurrentUserAccount() {
		return null;
	}

	/**
	 * Returning false means no URL is reported as a Sonic URL.
	 */
	@Override
	public boolean isSonicUrl(String url) {
		return false;
	}

	@Override
	public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
		return null;
	}

	/**
	 * Always reports the network as not valid.
	 */
	@Override
	public boolean isNetworkValid() {
		return false;
	}

	@Override
	public void showToast(CharSequence text, int duration) {

	}

	/**
	 * Tasks passed here are neither run nor scheduled.
	 */
	@Override
	public void postTaskToThread(Runnable task, long delayMillis) {

	}

	@Override
	public void notifyError(SonicSessionClient client, String url, int errorCode) {

	}

}
