/*
 * Caller object that reports a failed source check. Invoke casts its argument to
 * SourceCheckCallback and calls onCheckFailed with the stored request id and error code. The
 * engine reference is held but not read.
 */
package unnamed;

import com.tencent.huanji.module.SourceCheckEngine;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.SourceCheckCallback;

public class SourceCheckDispatcher implements CallbackHelper$Caller {

	final SourceCheckEngine engine;

	final int requestId;
	final int errorCode;

	public SourceCheckDispatcher(SourceCheckEngine engine, int requestId, int errorCode) {
		this.engine = engine;
		this.requestId = requestId;
		this.errorCode = errorCode;
	}

	@Override
	public void invoke(Object obj) {
		dispatch((SourceCheckCallback) obj);
	}

	public void dispatch(SourceCheckCallback callback) {
		callback.onCheckFailed(requestId, errorCode);
	}

}
