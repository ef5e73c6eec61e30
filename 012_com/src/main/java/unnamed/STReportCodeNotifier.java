/*
 * Caller object that reports a stored code and result code to an STReportCallback through
 * onReport.
 */
package unnamed;

import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.STReportCallback;
import com.tencent.huanji.st.STEngine;

public class STReportCodeNotifier implements CallbackHelper$Caller {

	final STEngine engine;
	final int code;
	final int resultCode;

	public STReportCodeNotifier(STEngine engine, int code, int resultCode) {
		this.engine = engine;
		this.code = code;
		this.resultCode = resultCode;
	}

	@Override
	public void invoke(Object obj) {
		// The argument must be an STReportCallback, or the cast throws ClassCastException.
		dispatch((STReportCallback) obj);
	}

	public void dispatch(STReportCallback callback) {
		callback.onReport(code, resultCode);
	}
}
