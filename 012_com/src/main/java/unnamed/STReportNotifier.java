/*
 * Caller object that reports the stored code to an STReportCallback's onReport, with the result
 * code fixed at 0.
 */
package unnamed;

import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.STReportCallback;
import com.tencent.huanji.st.STEngine;

public class STReportNotifier implements CallbackHelper$Caller {

	final STEngine engine;
	final int code;

	public STReportNotifier(STEngine engine, int code) {
		this.engine = engine;
		this.code = code;
	}

	@Override
	public void invoke(Object obj) {
		// The argument must be an STReportCallback, or the cast throws.
		dispatch((STReportCallback) obj);
	}

	public void dispatch(STReportCallback callback) {
		callback.onReport(code, 0);
	}
}
