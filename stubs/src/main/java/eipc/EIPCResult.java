// Stands in for the platform's inter-process call library (eipc): the answer to one call.
package eipc;

import android.os.Bundle;

/** The answer to a call of a module: a code (0 for success) and the data that came back. */
public class EIPCResult {
	public static final int CODE_OK = 0;
	/** The module called is not there (not registered, or its side is not connected). */
	public static final int CODE_NO_MODULE = -102;
	/** The module threw while it handled the call. */
	public static final int CODE_EXCEPTION = -103;

	public int code;
	public Bundle data;
	public Throwable e;

	public static EIPCResult createResult(int code, Bundle data) {
		EIPCResult r = new EIPCResult();
		r.code = code;
		r.data = data;
		return r;
	}

	public static EIPCResult createSuccessResult(Bundle data) {
		return createResult(CODE_OK, data);
	}

	public static EIPCResult createExceptionResult(Throwable e) {
		EIPCResult r = createResult(CODE_EXCEPTION, null);
		r.e = e;
		return r;
	}

	public boolean isSuccess() {
		return code == CODE_OK;
	}

	@Override
	public String toString() {
		return "EIPCResult{code=" + code + ", data=" + data + "}";
	}
}
