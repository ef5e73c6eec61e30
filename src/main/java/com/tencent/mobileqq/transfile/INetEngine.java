package com.tencent.mobileqq.transfile;

/**
 * Sends NetReq requests and answers each through its listener with a NetResp.
 * sendReq/sendRequest and cancelReq/cancelRequest are other names of send and cancel.
 */
public interface INetEngine {

	void send(NetReq req);

	void cancel(NetReq req);

	/** Sends and waits for the answer on the calling thread. */
	NetResp sendSync(NetReq req);

	default void sendReq(NetReq req) {
		send(req);
	}

	default void sendRequest(NetReq req) {
		send(req);
	}

	default void cancelReq(NetReq req) {
		cancel(req);
	}

	default void cancelRequest(NetReq req) {
		cancel(req);
	}

	/**
	 * Told of a request's progress and of its answer. handleResponse and postNetResp, and
	 * onProgressUpdate and postNetProgress, are the same calls under two names: a listener
	 * implements either.
	 */
	interface INetEngineListener {
		default void handleResponse(NetResp resp) {
			postNetResp(resp);
		}

		default void postNetResp(NetResp resp) {
		}

		default void onProgressUpdate(NetReq req, int done, int total) {
			postNetProgress(req, done, total);
		}

		default void postNetProgress(NetReq req, int done, int total) {
		}
	}

	/** Mends a request before it is sent again after a broken download, e.g. its Range header. */
	interface IBreakDownFix {
		void fixBreakDown(NetReq req, NetResp resp);
	}
}
