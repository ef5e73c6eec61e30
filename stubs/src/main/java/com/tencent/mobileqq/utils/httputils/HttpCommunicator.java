// Stands in for the app's http sender to the maker's fixed hosts (the log upload server is not
// rebuilt): nothing goes out; every request is answered as failed.
package com.tencent.mobileqq.utils.httputils;

public class HttpCommunicator {
	/** Sends the request: no server answers, so its listener hears that it failed. */
	public void sendMsg(HttpMsg msg) {
		IHttpCommunicatorListener processor = msg.getProcessor();
		if (processor != null) {
			processor.onError(msg);
		}
	}

	/** Stops sending; nothing is held open. */
	public void close() {
	}
}
