/*
 * Carries one app page result (request id, type, request and response) and passes it to the
 * RecommendAppCallbackV2 that invoke receives, through onAppPageResult. The engine reference is
 * held but not read.
 */
package unnamed;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.module.RecommendAppEngineV2;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.RecommendAppCallbackV2;

public class RecommendAppPageDispatcher implements CallbackHelper$Caller {

	final RecommendAppEngineV2 engine;
	final int requestId;
	final int type;
	final JceStruct request;
	final JceStruct response;

	public RecommendAppPageDispatcher(RecommendAppEngineV2 engine, int requestId, int type, JceStruct request, JceStruct response) {
		this.engine = engine;
		this.requestId = requestId;
		this.type = type;
		this.request = request;
		this.response = response;
	}

	@Override
	public void invoke(Object obj) {
		// The cast is unchecked, so an argument of any other type throws ClassCastException.
		dispatch((RecommendAppCallbackV2) obj);
	}

	public void dispatch(RecommendAppCallbackV2 callback) {
		callback.onAppPageResult(requestId, type, request, response);
	}

}
