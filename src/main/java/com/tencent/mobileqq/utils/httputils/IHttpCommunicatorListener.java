package com.tencent.mobileqq.utils.httputils;

/**
 * What a transfer over http is to the screens that show it (the transfer controller finds one
 * by its message): the state of the file it moves, a FileMsg status.
 */
public interface IHttpCommunicatorListener {
	int getFileStatus();

	/** The server answered request with response (its code and body). */
	default void onResponse(HttpMsg request, HttpMsg response) {
	}

	/** The request failed (no answer, or an error answer); a listener that keeps no state of it ignores this. */
	default void onError(HttpMsg msg) {
	}
}
