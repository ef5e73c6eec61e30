/*
 * Delivers a successful source check to a SourceCheckCallback. onCheckSucceed always gets the
 * request id, 0, and the response's type and SafeLevel, and the request's urlType chooses the last
 * argument. The engine is used only to derive that argument when urlType is not 1.
 */
package unnamed;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.module.SourceCheckEngine;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.SourceCheckCallback;
import com.tencent.huanji.protocol.jce.SourceCheckRequest;
import com.tencent.huanji.protocol.jce.SourceCheckResponse;

public class SourceCheckResultDispatcher implements CallbackHelper$Caller {

	final SourceCheckEngine engine;

	final JceStruct request;
	final int requestId;
	final SourceCheckResponse response;

	public SourceCheckResultDispatcher(SourceCheckEngine engine, JceStruct request, int requestId, SourceCheckResponse response) {
		this.engine = engine;
		this.request = request;
		this.requestId = requestId;
		this.response = response;
	}

	@Override
	public void invoke(Object obj) {
		// The argument must be a SourceCheckCallback, or the cast throws ClassCastException.
		dispatch((SourceCheckCallback) obj);
	}

	public void dispatch(SourceCheckCallback callback) {
		// urlType 1 passes the switch URL through, otherwise the engine derives the result from the response
		if (((SourceCheckRequest) request).urlType == 1) {
			callback.onCheckSucceed(requestId, 0, response.type, response.SafeLevel, response.switchUrl);
		} else
			callback.onCheckSucceed(requestId, 0, response.type, response.SafeLevel, this.engine.getFirstAppDetail(response));
	}

}
