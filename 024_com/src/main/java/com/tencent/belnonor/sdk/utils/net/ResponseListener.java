package com.tencent.belnonor.sdk.utils.net;

import org.apache.http.HttpEntity;

/**
 * Receives the outcome of a request; when called from ResultHandler, errorDesc is always null.
 */
public interface ResponseListener
{

	/**
	 * The onResult func is called when receiving response from server
	 * 
	 * @param statusCode
	 *            The status code
	 * @param httpResponse
	 *            The returned response from server
	 * @param errorDesc
	 *            Error description
	 */
	public void onResult(int statusCode, HttpEntity httpResponse, String errorDesc);
}
