/*
 * Adapts HttpResponseListener events to a JSONReqCallback: the response body goes to onResponse,
 * and request failures and no-network exceptions both go to onError.
 */
package unnamed;

import com.tencent.zebra.logic.datamgr.callbacks.JSONReqCallback;
import com.tencent.zebra.util.network.HttpResponseListener;
import com.tencent.zebra.util.network.HttpUtil;

/**
 * HttpResponseListener，处理接收到的网络信息
 *
 */
public final class JsonReqResponseListener implements HttpResponseListener {

	final JSONReqCallback callback;
	
	public JsonReqResponseListener(final JSONReqCallback callback){
		this.callback = callback;
	}
	
	public void onGetResponseSucceed(final String json) {
		callback.onResponse(json);
	}

	public void onGetResponseFailed(final Exception e) {
		callback.onError(e);
	}

	/**
	 * A failure to close the reader is dropped, so the callback is not told about it.
	 */
	public void onCloseReaderFailed(final Exception e) {
	}
	
	public void onNoNetworkException(HttpUtil.NoNetworkException e) {
		callback.onError(e);
	};
}
