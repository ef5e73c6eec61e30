/*
 * Object whose finalizer, once the garbage collector runs it, reports a TEFinalizeSuccess event
 * under TimeoutExceptionST, printing and swallowing any error from the report.
 */
package unnamed;

import com.tencent.huanji.st.YYBUserAction;

class TimeoutFinalizer {

	final TimeoutAwareExceptionHandler outer;

	TimeoutFinalizer(TimeoutAwareExceptionHandler outer) {
		this.outer = outer;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		try {
			YYBUserAction.report("TimeoutExceptionST", "TEFinalizeSuccess");
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
}
