/*
 * Carries one app list result (request id, request and response) and passes it to the
 * RecommendAppCallbackV2 that invoke receives, through onAppListResult. The engine reference is
 * held but not read.
 */
package unnamed;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.module.RecommendAppEngineV2;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.RecommendAppCallbackV2;

public class RecommendAppListDispatcher implements CallbackHelper$Caller {

	final RecommendAppEngineV2 engine;
	final int requestId;
	final JceStruct request;
	final JceStruct response;

	public RecommendAppListDispatcher(RecommendAppEngineV2 engine, int requestId, JceStruct request, JceStruct response) {
		this.engine = engine;
		this.requestId = requestId;
		this.request = request;
		this.response = response;
	}

	@Override
	public void invoke(Object obj) {
		// The cast is unchecked, so an argument of any other type throws ClassCastException.
		dispatch((RecommendAppCallbackV2) obj);
	}

	public void dispatch(RecommendAppCallbackV2 callback) {
		callback.onAppListResult(requestId, request, response);
	}

}
